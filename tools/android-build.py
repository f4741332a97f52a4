#!/usr/bin/env python3
"""Android part of the Maven build (there is no Android Gradle plugin here).

1. Unpacks each AAR that Maven copied to target/aars (classes.jar and libs/*.jar) into target/classes
   (androidx.test ones into target/test-classes), keeping every META-INF/*.kotlin_module.
2. Compiles the AARs' res/ and src/main/res with Debian's aapt2 and links them against the framework
   into target/resources.ap_ and the R classes of the app (also under ru.alneria.sdk, the map SDK whose
   resources the app carries) and of every AAR package (target/generated-sources/r).
3. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages the app's own code imports an R from, beside its manifest package.
APP_R_PACKAGES = ["am.quanoza.main.app", "app", "app.resources", "resources", "ru.alneria.sdk"]
# Framework symbols newer than the API 29 framework-res.apk, with their ids in android-all's android.R.
NEWER_FRAMEWORK = os.path.join(ROOT, "tools", "framework-extra.txt")


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(" ".join(cmd) + "\n" + r.stdout + r.stderr)
        sys.exit(r.returncode)
    return r.stdout


def unpack_classes(aar, name, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for j in jars:
            tmp = os.path.join(TARGET, "aar-jars", name + "-" + os.path.basename(j))
            os.makedirs(os.path.dirname(tmp), exist_ok=True)
            with open(tmp, "wb") as f:
                f.write(z.read(j))
            with zipfile.ZipFile(tmp) as cj:
                for e in cj.namelist():
                    if e.endswith("/"):
                        continue
                    out = e
                    if e.startswith("META-INF/") and e.endswith(".kotlin_module"):
                        out = e[:-len(".kotlin_module")] + "-" + name + ".kotlin_module"
                    elif e.startswith("META-INF/") and not e.startswith("META-INF/services/"):
                        continue
                    p = os.path.join(dest, out)
                    os.makedirs(os.path.dirname(p), exist_ok=True)
                    with open(p, "wb") as f:
                        f.write(cj.read(e))


def extract_res(aar, name):
    """Returns (manifest package, compiled res zip or None)."""
    out = os.path.join(TARGET, "aar-res", name)
    compiled = os.path.join(TARGET, "aapt", name + ".zip")
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if "R.txt" in z.namelist():
            LIB_SYMBOLS.setdefault(package, set()).update(
                l for l in z.read("R.txt").decode("utf-8").splitlines() if l.strip())
        res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not res:
            return package, None
        if not os.path.exists(compiled):
            shutil.rmtree(out, ignore_errors=True)
            for n in res:
                p = os.path.join(out, n)
                os.makedirs(os.path.dirname(p), exist_ok=True)
                with open(p, "wb") as f:
                    f.write(z.read(n))
    return package, (compiled, os.path.join(out, "res"))


LIB_SYMBOLS = {}  # AAR package -> the lines of its R.txt


def library_r_classes(r_dir, symbols_file):
    """Each AAR package gets an R of just its own symbols (as Gradle's non-transitive R does), with the app's ids."""
    final = {}
    for line in open(symbols_file):
        kind, t, n, v = line.rstrip("\n").split(" ", 3)
        final[(t, n)] = (kind, v)
    for package, lines in LIB_SYMBOLS.items():
        by_type = {}
        for line in lines:
            kind, t, n, v = line.split(" ", 3)
            kind, v = final.get((t, n), (kind, v))
            value = "new int[] " + v if kind == "int[]" else v
            by_type.setdefault(t, []).append(f"    public static final {kind} {n} = {value};")
        if not by_type:
            continue
        path = os.path.join(r_dir, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write(f"package {package};\n\npublic final class R {{\n")
            for t, fields in sorted(by_type.items()):
                f.write(f"  public static final class {t} {{\n" + "\n".join(
                    "  " + x for x in sorted(set(fields))) + "\n  }\n")
            f.write("}\n")


MACRO = re.compile(r'<macro name="([^"]+)"\s*>(.*?)</macro>', re.S)


def inline_macros(res_dirs):
    """aapt2 of API 29 has no <macro>: put each macro's text where it is used."""
    macros = {}
    files = [f for d in res_dirs for f in glob.glob(os.path.join(d, "**", "*.xml"), recursive=True)]
    for f in files:
        text = open(f, encoding="utf-8").read()
        found = MACRO.findall(text)
        if found:
            macros.update((k, v.strip()) for k, v in found)
            open(f, "w", encoding="utf-8").write(MACRO.sub("", text))
    if not macros:
        return
    for _ in range(3):  # macros may name macros
        for k, v in macros.items():
            macros[k] = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
    for f in files:
        text = open(f, encoding="utf-8").read()
        if "@macro/" in text:
            open(f, "w", encoding="utf-8").write(
                re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text))


def framework_extra():
    """A tiny 'android' package (aapt -x gives it id 0x01) holding just the newer framework symbols."""
    out = os.path.join(TARGET, "framework-extra")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, "res", "values"))
    values, public = [], []
    for line in open(NEWER_FRAMEWORK):
        if not line.strip() or line.startswith("#"):
            continue
        t, n, i = line.split()
        values.append((f'<attr name="{n}" format="float"/>' if n == "lStar" else f'<attr name="{n}"/>') if t == "attr" else
                      f'<color name="{n}">#ff000000</color>' if t == "color" else
                      f'<item type="{t}" name="{n}"/>')
        public.append(f'<public type="{t}" name="{n}" id="{i}"/>')
    with open(os.path.join(out, "res", "values", "values.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(values + public) + "\n</resources>\n")
    with open(os.path.join(out, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    apk = os.path.join(out, "android-extra.apk")
    run("aapt", "package", "-x", "-f", "-M", os.path.join(out, "AndroidManifest.xml"),
        "-S", os.path.join(out, "res"), "-F", apk)
    return apk


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes)
    os.makedirs(test_classes, exist_ok=True)
    libs = []
    fresh = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        test = name.startswith("androidx.test.")
        unpack_classes(aar, name, test_classes if test else classes)
        if test:
            continue
        package, res = extract_res(aar, name)
        if res:
            libs.append(res)
            if not os.path.exists(res[0]):
                fresh.append(res[1])
    inline_macros(fresh)
    os.makedirs(os.path.join(TARGET, "aapt"), exist_ok=True)
    for compiled, res_dir in libs:
        if not os.path.exists(compiled):
            run("aapt2", "compile", "--dir", res_dir, "-o", compiled)
    app_res = os.path.join(ROOT, "src", "main", "res")
    app_zip = os.path.join(TARGET, "aapt", "app.zip")
    if os.path.exists(app_zip):
        os.remove(app_zip)
    run("aapt2", "compile", "--dir", app_res, "-o", app_zip)

    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt2", "link", "-o", apk, "--manifest", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", framework_extra(), "-I", FRAMEWORK,
           "--auto-add-overlay", "--no-version-vectors", "--java", r_dir,
           "--output-text-symbols", os.path.join(TARGET, "R.txt"),
           "--extra-packages", "ru.alneria.sdk"]
    stable = os.path.join(TARGET, "stable-ids.txt")
    public = os.path.join(app_res, "values", "public.xml")
    pinned = []
    if os.path.exists(public):
        for t, n, i in re.findall(r'<public type="(\w+)" name="([\w.]+)" id="(0x[0-9a-f]+)"', open(public).read()):
            pinned.append((t, n, i))
        with open(stable, "w") as f:
            f.writelines(f"am.quanoza.main:{t}/{n} = {i}\n" for t, n, i in pinned)
        cmd += ["--stable-ids", stable]
    for compiled, _ in libs:
        cmd += ["-R", compiled]
    cmd += ["-R", app_zip]
    run(*cmd)
    library_r_classes(r_dir, os.path.join(TARGET, "R.txt"))
    symbols = open(os.path.join(TARGET, "R.txt")).read()
    for t, n, i in pinned:
        if f"int {t} {n} {i}" not in symbols:
            sys.exit(f"pinned id not kept: {t}/{n} {i}")

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={apk}\n"
                f"android_merged_manifest={os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')}\n"
                "android_custom_package=am.quanoza.main\n")


if __name__ == "__main__":
    main()
