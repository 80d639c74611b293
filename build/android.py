#!/usr/bin/env python3
"""Android part of the Maven build (run by maven-antrun in generate-sources; argument: the target folder).

1. AAR classes: each AAR's classes.jar and libs/*.jar unpacked into target/classes (test AARs into
   target/test-classes), since Maven puts no AAR on a class path.
2. AAR resources copied to target/aar-res and rewritten where Debian's aapt (v1) rejects them.
3. A small package (id 0x01) that declares the framework names newer than framework-res.apk under their
   real public ids, read from the android-all jar.
0. The sources that compile: src/main/java less the files named in build/kept-out.txt, mirrored into
   target/src-in/src/main/java.
4. One aapt link of src/main/res with the AARs' res into the R classes (the app's, and every library's
   through --extra-packages) and target/resources.ap_, and the test_config.properties that Robolectric reads.
"""
import glob
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_ALL = os.path.expanduser(
    "~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
# packages whose R the code reads but whose AAR is not a dependency
EXTRA_R = ["jp.co.brivovik.dklib", "androidx.media"]
ANDROID_NS = "http://schemas.android.com/apk/res/android"
AAPT_NS = "http://schemas.android.com/aapt"


def stamp_ok(name, key):
    path = os.path.join(TARGET, "." + name + ".stamp")
    if os.path.exists(path) and open(path).read() == key:
        return True, path
    return False, path


def files_key(paths):
    h = hashlib.sha1()
    for p in sorted(paths):
        st = os.stat(p)
        h.update(f"{p}:{st.st_size}:{st.st_mtime_ns}\n".encode())
    return h.hexdigest()


def unpack_classes(aars, dest):
    os.makedirs(dest, exist_ok=True)
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    with z.open(n) as jf:
                        data = jf.read()
                    tmp = os.path.join(TARGET, "tmp.jar")
                    open(tmp, "wb").write(data)
                    with zipfile.ZipFile(tmp) as j:
                        for e in j.infolist():
                            if e.is_dir() or e.filename.endswith("module-info.class") or \
                                    re.match(r"META-INF/.*\.(SF|RSA|DSA|MF)$", e.filename):
                                continue
                            j.extract(e, dest)
                    os.remove(tmp)


# ---------------------------------------------------------------- AAR resources rewritten for aapt v1

def register_namespaces(text):
    for prefix, uri in re.findall(r'xmlns:(\w+)="([^"]+)"', text):
        ET.register_namespace(prefix, uri)


def fix_values(path):
    text = open(path, encoding="utf-8").read()
    orig = text
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    # <id name="x"/> -> <item type="id" name="x"/>
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    # <dimen name="x">30%</dimen> -> fraction item
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    # declare-styleable: no format on android: attrs, no duplicate attrs
    def styleable(m):
        seen = set()
        out = []
        for a in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", m.group(2), re.S):
            s = a.group(0)
            name = re.search(r'name="([^"]+)"', s).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:"):
                s = re.sub(r'\s+format="[^"]*"', "", s)
            out.append(s)
        return m.group(1) + "\n    " + "\n    ".join(out) + "\n</declare-styleable>"
    text = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)
    if text != orig:
        open(path, "w", encoding="utf-8").write(text)
    return dict(re.findall(r"<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>", text))


def drop_macros(path):
    text = open(path, encoding="utf-8").read()
    new = re.sub(r"\s*<macro\s+name=\"[^\"]+\"\s*>[^<]*</macro>", "", text)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)


def subst_macros(path, macros):
    text = open(path, encoding="utf-8").read()
    new = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)


def split_aapt_attrs(path, res_dir):
    """Moves inline <aapt:attr> children into files of their own."""
    text = open(path, encoding="utf-8").read()
    if "aapt:attr" not in text:
        return
    register_namespaces(text)
    tree = ET.parse(path)
    base = os.path.splitext(os.path.basename(path))[0]
    counter = [0]

    def walk(el):
        for child in list(el):
            if child.tag == "{%s}attr" % AAPT_NS:
                attr = child.get("name")
                inner = list(child)[0]
                walk(inner)
                counter[0] += 1
                local = inner.tag.split("}")[-1]
                kind = "drawable" if local in ("vector", "animated-vector", "shape", "selector", "layer-list",
                                               "bitmap", "inset", "ripple", "animated-selector") else \
                    "interpolator" if "Interpolator" in local or local == "pathInterpolator" else "animator"
                name = f"{base}__{counter[0]}"
                d = os.path.join(res_dir, kind)
                os.makedirs(d, exist_ok=True)
                sub = ET.ElementTree(inner)
                sub.write(os.path.join(d, name + ".xml"), encoding="utf-8", xml_declaration=True)
                el.remove(child)
                prefix, _, local_attr = attr.partition(":")
                key = "{%s}%s" % (ANDROID_NS, local_attr) if prefix == "android" else attr
                el.set(key, f"@{kind}/{name}")
            else:
                walk(child)
    walk(tree.getroot())
    tree.write(path, encoding="utf-8", xml_declaration=True)


def rewrite_res(res_dir):
    macros = {}
    for vf in glob.glob(os.path.join(res_dir, "values*", "*.xml")):
        macros.update(fix_values(vf))
    for vf in glob.glob(os.path.join(res_dir, "values*", "*.xml")):
        drop_macros(vf)
    for f in glob.glob(os.path.join(res_dir, "*", "*.xml")):
        if macros:
            subst_macros(f, macros)
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            continue
        text = open(f, encoding="utf-8").read()
        new = re.sub(r'"@id/', '"@+id/', text)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)
        split_aapt_attrs(f, res_dir)


def aar_package(z):
    m = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml"))
    return m.group(1).decode()


def extract_res(aars):
    """Returns (res dirs, library packages)."""
    out = os.path.join(TARGET, "aar-res")
    shutil.rmtree(out, ignore_errors=True)
    dirs, packages = [], []
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            if "AndroidManifest.xml" not in names:
                continue
            pkg = aar_package(z)
            has_r = "R.txt" in names and z.read("R.txt").strip()
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if has_r or res:
                packages.append(pkg)
            if not res:
                continue
            d = os.path.join(out, os.path.basename(aar)[:-4])
            for n in res:
                z.extract(n, d)
            rewrite_res(os.path.join(d, "res"))
            dirs.append(os.path.join(d, "res"))
    return dirs, packages


# ---------------------------------------------------------------- newer framework names

PLACEHOLDER = {
    "attr": '<attr name="{n}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
    "color": '<color name="{n}">#ff000000</color>',
    "dimen": '<dimen name="{n}">0dp</dimen>',
    "string": '<string name="{n}">{n}</string>',
    "style": '<style name="{n}"/>',
    "drawable": '<drawable name="{n}">#00000000</drawable>',
    "id": '<item type="id" name="{n}"/>',
    "integer": '<integer name="{n}">0</integer>',
    "bool": '<bool name="{n}">false</bool>',
}


def newer_framework_apk():
    apk = os.path.join(TARGET, "framework-newer.apk")
    ok, stamp = stamp_ok("framework-newer", files_key([ANDROID_ALL, FRAMEWORK]))
    if ok and os.path.exists(apk):
        return apk
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    have, type_byte = set(), {}
    for rid, typ, name in re.findall(r"spec resource 0x([0-9a-f]{8}) android:(\w+)/(\S+):", dump):
        have.add((typ, name))
        type_byte[typ] = int(rid, 16) >> 16 & 0xff
    with zipfile.ZipFile(ANDROID_ALL) as z:
        classes = [n[:-6].replace("/", ".") for n in z.namelist() if re.match(r"android/R\$\w+\.class$", n)]
    javap = subprocess.run(["javap", "-cp", ANDROID_ALL, "-constants"] + classes,
                           capture_output=True, text=True).stdout
    decls, publics = [], []
    typ = None
    for line in javap.splitlines():
        m = re.match(r"public final class android\.R\$(\w+)", line)
        if m:
            typ = m.group(1)
            continue
        m = re.match(r"\s+public static final int (\w+) = (-?\d+);", line)
        if not m or typ not in PLACEHOLDER or typ not in type_byte:
            continue
        name, rid = m.group(1), int(m.group(2)) & 0xffffffff
        if (typ, name) in have or rid >> 24 != 1 or (rid >> 16 & 0xff) != type_byte[typ]:
            continue
        name = name if typ not in ("style",) else name.replace("_", ".")
        if (typ, name) in have:
            continue
        decls.append(PLACEHOLDER[typ].format(n=name))
        publics.append(f'<public type="{typ}" name="{name}" id="0x{rid:08x}"/>')
    work = os.path.join(TARGET, "framework-newer")
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, "res", "values"))
    open(os.path.join(work, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    open(os.path.join(work, "res", "values", "values.xml"), "w").write(
        "<resources>\n" + "\n".join(decls) + "\n</resources>\n")
    open(os.path.join(work, "res", "values", "public.xml"), "w").write(
        "<resources>\n" + "\n".join(publics) + "\n</resources>\n")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(work, "AndroidManifest.xml"),
                    "-S", os.path.join(work, "res"), "-F", apk], check=True)
    open(stamp, "w").write(files_key([ANDROID_ALL, FRAMEWORK]))
    return apk


# ---------------------------------------------------------------- link

def sync_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    dest = os.path.join(TARGET, "src-in", "src", "main", "java")
    kept_out = set(l.strip() for l in open(os.path.join(ROOT, "build", "kept-out.txt")) if l.strip())
    wanted = set()
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), ROOT)
            if rel in kept_out:
                continue
            sub = os.path.relpath(os.path.join(d, f), src)
            wanted.add(sub)
            to = os.path.join(dest, sub)
            st = os.stat(os.path.join(d, f))
            if not os.path.exists(to) or os.stat(to).st_mtime_ns != st.st_mtime_ns:
                os.makedirs(os.path.dirname(to), exist_ok=True)
                shutil.copy2(os.path.join(d, f), to)
    for d, _, files in os.walk(dest):
        for f in files:
            if os.path.relpath(os.path.join(d, f), dest) not in wanted:
                os.remove(os.path.join(d, f))


def main():
    os.makedirs(TARGET, exist_ok=True)
    sync_sources()
    aars = sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar")))
    test_aars = sorted(glob.glob(os.path.join(TARGET, "test-aars", "*.aar")))
    classes = os.path.join(TARGET, "classes")
    ok, stamp = stamp_ok("aar-classes", files_key(aars))
    if not ok or not os.path.exists(classes):
        unpack_classes(aars, classes)
        open(stamp, "w").write(files_key(aars))
    ok, stamp = stamp_ok("test-aar-classes", files_key(test_aars))
    if not ok:
        unpack_classes(test_aars, os.path.join(TARGET, "test-classes"))
        open(stamp, "w").write(files_key(test_aars))

    app_res = [p for p in glob.glob(os.path.join(APP_RES, "**"), recursive=True) if os.path.isfile(p)]
    key = files_key(aars + app_res + [MANIFEST, os.path.abspath(__file__)])
    r_out = os.path.join(TARGET, "generated-sources", "r")
    ap = os.path.join(TARGET, "resources.ap_")
    ok, stamp = stamp_ok("aapt", key)
    if not (ok and os.path.exists(ap)):
        newer = newer_framework_apk()
        res_dirs, packages = extract_res(aars)
        packages = [p for p in dict.fromkeys(packages + EXTRA_R) if p != "jp.co.melneren.digitalkey"]
        shutil.rmtree(r_out, ignore_errors=True)
        os.makedirs(r_out)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-J", r_out, "-F", ap,
               "-I", FRAMEWORK, "-I", newer, "-S", APP_RES]
        for d in res_dirs:
            cmd += ["-S", d]
        cmd += ["--extra-packages", ":".join(packages)]
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stderr)
            sys.exit("aapt failed")
        open(stamp, "w").write(key)

    cfg = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    open(os.path.join(cfg, "test_config.properties"), "w").write(
        f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={ap}\n"
        f"android_merged_assets={os.path.join(ROOT, 'src/main/assets')}\n"
        f"android_custom_package=jp.co.melneren.digitalkey\n")


if __name__ == "__main__":
    main()
