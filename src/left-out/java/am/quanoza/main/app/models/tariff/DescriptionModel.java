/*
 * Holds one text in three languages in mutable fields; the LocalizedText methods en(), hy() and
 * ru() read the same fields as the bean getters.
 */
package am.quanoza.main.app.models.tariff;

import java.io.Serializable;

import localization.LocalizedText;

public class DescriptionModel implements LocalizedText, Serializable {
    /**
     * Each stays null until its setter runs, and no default text is filled in.
     */
    private String en, hy, ru;

    @Override
    public String en() {
        return en;
    }

    public String getEn() {
        return en;
    }


    public String getHy() {
        return hy;
    }

    public String getRu() {
        return ru;
    }

    @Override
    public String hy() {
        return hy;
    }

    @Override
    public String ru() {
        return ru;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setHy(String hy) {
        this.hy = hy;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }
}
