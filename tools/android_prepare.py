#!/usr/bin/env python3
"""Build step for Maven: makes the AARs usable on the JVM and links the app's resources with aapt.

Usage: android_prepare.py <target dir>
  - unpacks each AAR in <target>/aars (copied there by maven-dependency-plugin): its classes.jar and
    libs/*.jar go into <target>/classes, its res/ and manifest into <target>/aar/<name>/
  - runs Debian's aapt over src/main/AndroidManifest.xml, src/main/res and every AAR's res, writing R.java
    for the app and each AAR package into <target>/generated-sources/r and the resource apk that
    Robolectric reads into <target>/resources.apk
"""
import os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
aars = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.apk")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

inputs = [manifest] + [os.path.join(r, f) for r, _, fs in os.walk(app_res) for f in fs]
if os.path.exists(apk) and all(os.path.getmtime(p) <= os.path.getmtime(apk) for p in inputs):
    sys.exit(0)

os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []
for name in sorted(os.listdir(aars)):
    if not name.endswith(".aar"):
        continue
    out = os.path.join(unpacked, name[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(os.path.join(aars, name)) as z:
        z.extractall(out)
    libs = os.path.join(out, "libs")
    for jar in ["classes.jar"] + (["libs/" + j for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []):
        path = os.path.join(out, jar)
        if os.path.exists(path):
            with zipfile.ZipFile(path) as z:
                z.extractall(classes, [m for m in z.namelist() if not m.startswith("META-INF/")
                                       or m.endswith(".kotlin_module")])
    m = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read())
    if m:
        packages.append(m.group(1))
    res = os.path.join(out, "res")
    if os.path.isdir(res):
        # aapt v1 reads neither <id name="x"/> nor the API 31 attribute android:lStar
        for r, _, fs in os.walk(res):
            for f in fs:
                if f.endswith(".xml") and os.path.basename(r).startswith("values"):
                    p = os.path.join(r, f)
                    text = open(p, encoding="utf-8").read()
                    fixed = re.sub(r"<id name=", '<item type="id" name=', text)
                    fixed = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", fixed)
                    if fixed != text:
                        open(p, "w", encoding="utf-8").write(fixed)
        res_dirs.append(res)

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
       "--extra-packages", ":".join(sorted(set(packages))), "-J", gen, "-F", apk]
if os.path.isdir(app_res):
    cmd += ["-S", app_res]
for res in res_dirs:
    cmd += ["-S", res]
subprocess.run(cmd, check=True)

# core's ColorStateListItem reads the lStar index that aapt could not link: point it at the app attribute
for r, _, fs in os.walk(gen):
    for f in fs:
        p = os.path.join(r, f)
        text = open(p, encoding="utf-8").read()
        if "ColorStateListItem_android_lStar" not in text:
            text, n = re.subn(r"(public static final int ColorStateListItem_lStar\s*=\s*\d+;)",
                              r"\1 public static final int ColorStateListItem_android_lStar=ColorStateListItem_lStar;", text)
            if n:
                open(p, "w", encoding="utf-8").write(text)
