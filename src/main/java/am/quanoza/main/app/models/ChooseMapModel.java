/*
 * Mutable holder that pairs a package manager ResolveInfo with a package name and a flag for
 * whether that package is present. Every field has a getter and a setter, so an instance can be
 * refilled after construction.
 */
package am.quanoza.main.app.models;

import android.content.pm.ResolveInfo;

public final class ChooseMapModel {
    private ResolveInfo resolveInfo;
    private String packageName;
    private boolean containPackage;

    public ChooseMapModel(ResolveInfo resolveInfo, String packageName, boolean containPackage) {
        this.resolveInfo = resolveInfo;
        this.packageName = packageName;
        this.containPackage = containPackage;
    }

    public final boolean getContainPackage() {
        return containPackage;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public final void setContainPackage(boolean containPackage) {
        this.containPackage = containPackage;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }
}
