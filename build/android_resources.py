#!/usr/bin/env python3
"""The Android part of the Maven build, run in generate-sources with the project folder as argument.

Maven puts no AAR on a class path, so this script
- unpacks the classes of target/libs/main (AARs and jars) into target/classes and those of
  target/libs/test into target/test-classes;
- compiles src/main/res together with every library's res through Debian's aapt (API 29) into
  target/generated-sources/r (R.java for the app and each library package) and target/resources.ap_;
- writes com/android/tools/test_config.properties, by which Robolectric loads that apk, the manifest
  and the assets.
"""
import glob
import io
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.daldalin.sampoornaharipath"
API = 29  # the level of Debian's aapt and framework-res

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")


def extract(jar, into):
    """Unzips a jar, appending service files rather than overwriting them."""
    for info in jar.infolist():
        if info.is_dir():
            continue
        path = os.path.join(into, info.filename)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        data = jar.read(info)
        if info.filename.startswith("META-INF/services/") and os.path.exists(path):
            with open(path, "rb") as f:
                if data in f.read():
                    continue
            data = b"\n" + data
            mode = "ab"
        else:
            mode = "wb"
        with open(path, mode) as f:
            f.write(data)


def unpack_classes(libs, into):
    for lib in sorted(glob.glob(os.path.join(target, "libs", libs, "*"))):
        with zipfile.ZipFile(lib) as archive:
            if lib.endswith(".jar"):
                extract(archive, into)
                continue
            for name in archive.namelist():
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    extract(zipfile.ZipFile(io.BytesIO(archive.read(name))), into)


def fix_for_aapt1(text):
    """aapt 1 rejects <macro>, the short <id name=".."/> form, android:lStar (API 31), a format on
    a framework attribute, a reference to an id that a layout declares further on and a <dimen>
    in percent."""
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r"<macro\b.*?</macro>", "", text, flags=re.S)
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    return re.sub(r'<attr\s+name="android:lStar"\s*/>', "", text)


def library_resources():
    """Unpacks each AAR's res (qualifiers above API 29 left out); returns res folders and packages."""
    folders, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, "libs", "main", "*.aar"))):
        out = os.path.join(target, "aar", os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as archive:
            manifest = archive.read("AndroidManifest.xml").decode()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            for name in archive.namelist():
                level = re.search(r"^res/[^/]*-v(\d+)/", name)
                if not name.startswith("res/") or name.endswith("/") or (level and int(level.group(1)) > API):
                    continue
                data = archive.read(name)
                if name.endswith(".xml"):
                    data = fix_for_aapt1(data.decode()).encode()
                path = os.path.join(out, name)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(data)
        if os.path.isdir(os.path.join(out, "res")):
            folders.append(os.path.join(out, "res"))
    return folders, packages


def compile_resources():
    folders, packages = library_resources()
    r_java = os.path.join(target, "generated-sources", "r")
    os.makedirs(r_java, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
               "-I", FRAMEWORK_RES,
               "-A", os.path.join(base, "src/main/assets"),
               "-S", os.path.join(base, "src/main/res")]
    for folder in folders:
        command += ["-S", folder]
    command += ["--extra-packages", ":".join(sorted(set(packages) - {PACKAGE})),
                "-J", r_java, "-F", os.path.join(target, "resources.ap_")]
    if subprocess.run(command).returncode:
        sys.exit("aapt failed")
    # With android:lStar gone, androidx.core's colour state list inflater reads lStar alone.
    for r in glob.glob(os.path.join(r_java, "**", "R.java"), recursive=True):
        with open(r) as f:
            text = f.read()
        text = re.sub(r"(public static final int ColorStateListItem_)lStar( = \d+;)", r"\g<0> \1android_lStar\2", text)
        with open(r, "w") as f:
            f.write(text)


def write_test_config():
    path = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("android_merged_manifest=%s/src/main/AndroidManifest.xml\n" % base)
        f.write("android_merged_assets=%s/src/main/assets\n" % base)
        f.write("android_resource_apk=%s/resources.ap_\n" % target)
        f.write("android_custom_package=%s\n" % PACKAGE)


unpack_classes("main", os.path.join(target, "classes"))
unpack_classes("test", os.path.join(target, "test-classes"))
compile_resources()
write_test_config()
