/*
 * Collects integer IDs for attribute resources as public static fields, read by plain static
 * access.
 */
package app.resources.ids;

/**
 * Being abstract, the class cannot be instantiated directly; it has no methods and no instance
 * state.
 */
public abstract class AttrIds {
    /**
     * Fields are static but not final, so they are not compile-time constants: they cannot serve
     * as switch case labels or annotation values, and any code may reassign them at runtime, which
     * every later reader then sees.
     */
    public static int attr_7f040009 = 2130968585;
    public static int attr_7f04000a = 2130968586;
    public static int attr_7f04000c = 2130968588;
    public static int attr_7f040010 = 2130968592;
    public static int attr_7f040011 = 2130968593;
    public static int attr_7f04001f = 2130968607;
    public static int attr_7f040023 = 2130968611;
    public static int attr_7f040026 = 2130968614;
    public static int attr_7f040027 = 2130968615;
    public static int attr_7f040033 = 2130968627;
    public static int attr_7f040034 = 2130968628;
    public static int attr_7f040035 = 2130968629;
    public static int attr_7f040054 = 2130968660;
    public static int attr_7f0400b6 = 2130968758;
    public static int attr_7f040111 = 2130968849;
    public static int attr_7f04011c = 2130968860;
    public static int attr_7f04015c = 2130968924;
    public static int attr_7f04015e = 2130968926;
    public static int attr_7f040162 = 2130968930;
    public static int attr_7f040163 = 2130968931;
    public static int attr_7f040164 = 2130968932;
    public static int attr_7f040165 = 2130968933;
    public static int attr_7f04017f = 2130968959;
    public static int attr_7f040197 = 2130968983;
    public static int attr_7f040229 = 2130969129;
    public static int attr_7f04024b = 2130969163;
    public static int attr_7f040251 = 2130969169;
    public static int attr_7f040327 = 2130969383;
    public static int attr_7f0403df = 2130969567;
    public static int attr_7f0403e0 = 2130969568;
    public static int attr_7f0404e4 = 2130969828;
    public static int attr_7f04051f = 2130969887;
    public static int attr_7f040521 = 2130969889;
    public static int attr_7f040550 = 2130969936;
    public static int attr_7f0405b1 = 2130970033;
    public static int attr_7f0405f0 = 2130970096;
    public static int attr_7f040668 = 2130970216;
    public static int attr_7f040699 = 2130970265;
    /**
     * Values rise strictly in declaration order and no two fields share a value.
     */
    public static int attr_7f04069a = 2130970266;
}
