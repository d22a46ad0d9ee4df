#!/usr/bin/env python3
"""AAR and Android-resource step of the Maven build (exec-maven-plugin runs it in generate-sources).

usage: android-res.py BASEDIR BUILDDIR APP_PACKAGE [APP_R]
       APP_R=false: keep no aapt-generated APP_PACKAGE.R (for sources that carry their own R.java): then
       src/main/res is compiled from a copy whose values/public.xml gives each resource it defines the id
       that the committed R.java files under src/main/java hold for it
in:   BUILDDIR/aar/main/*.aar   AARs of scope compile/runtime   (maven-dependency-plugin copy-dependencies)
      BUILDDIR/aar/all/*.aar    every AAR, test scope included
      BUILDDIR/aapt/framework/{AndroidManifest.xml,resources.arsc}  taken from android-all 14 (API 34):
          Debian's aapt 10 can't parse API 35's resources.arsc, and its own framework-res.apk (API 29)
          lacks android:lStar, android:windowSplashScreen* etc. that the libraries' res/ use
      BASEDIR/src/main/AndroidManifest.xml, BASEDIR/src/main/res, BASEDIR/src/main/assets (optional)
out:  classes.jar (and libs/*.jar) of each AAR unpacked into BUILDDIR/classes, or BUILDDIR/test-classes
          for test-only AARs: that puts them on kotlinc's, javac's and surefire's class path
      BUILDDIR/generated-sources/aapt: APP_PACKAGE.R from aapt (every symbol), and one R per library
          package that has symbols in its R.txt, holding those symbols with the app's final ids
      BUILDDIR/aapt/resources.ap_, BUILDDIR/aapt/AndroidManifest.xml (app + library manifests merged)
      BUILDDIR/test-classes/com/android/tools/test_config.properties, read by Robolectric
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE, T, APP_PKG = sys.argv[1:4]
APP_R = (sys.argv[4] if len(sys.argv) > 4 else 'true') != 'false'
A = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
ET.register_namespace('android', A)
ET.register_namespace('tools', TOOLS)


def newer(src, stamp):
    return not os.path.exists(stamp) or os.path.getmtime(src) > os.path.getmtime(stamp)


def fix_res(src, dst):
    """copy an AAR's res/ with the aapt2-only syntax rewritten into what aapt (v1) accepts"""
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    files = [os.path.join(r, f) for r, _, fs in os.walk(dst) for f in fs if f.endswith('.xml')]
    isvalues = lambda f: os.path.basename(os.path.dirname(f)).startswith('values')
    macros = {}
    for f in filter(isvalues, files):
        for name, val in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
            macros[name] = val.strip()
    for f in files:
        t0 = t = open(f, encoding='utf-8').read()
        if isvalues(f):
            t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)                # <macro> (aapt2)
            t = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item name="\1" type="id"/>', t)  # <id name=..>
            t = re.sub(r'<dimen name="([^"]+)">\s*([0-9.]+%p?)\s*</dimen>',                       # 30% as dimen
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            # <attr name="android:x" format=".."/> in a declare-styleable re-defines a framework attr
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
            t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
        else:  # aapt (v1) rejects @id/x used before the @+id/x that declares it
            t = re.sub(r'"@id/', '"@+id/', t)
        for _ in range(5):
            t2 = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
            if t2 == t:
                break
            t = t2
        if t != t0:
            open(f, 'w', encoding='utf-8').write(t)


# 1. unpack the AARs; their classes go where kotlinc/javac (main) or surefire (test-only) see them
main = set(os.listdir(f'{T}/aar/main')) if os.path.isdir(f'{T}/aar/main') else set()
aars = []  # (name, dir, package)
for f in sorted(os.listdir(f'{T}/aar/all')):
    if not f.endswith('.aar'):
        continue
    aar, name = f'{T}/aar/all/{f}', f[:-4]
    x, stamp = f'{T}/aar/x/{name}', f'{T}/aar/x/{name}.done'
    if newer(aar, stamp):
        shutil.rmtree(x, ignore_errors=True)
        zipfile.ZipFile(aar).extractall(x)
        dest = f'{T}/classes' if f in main else f'{T}/test-classes'
        jars = [f'{x}/classes.jar'] + [f'{x}/libs/{j}' for j in sorted(os.listdir(f'{x}/libs'))
                                        if j.endswith('.jar')] if os.path.isdir(f'{x}/libs') else [f'{x}/classes.jar']
        for j in filter(os.path.exists, jars):
            with zipfile.ZipFile(j) as z:
                z.extractall(dest, [n for n in z.namelist()
                                    if n != 'META-INF/MANIFEST.MF' and not n.endswith('module-info.class')])
        if os.path.isdir(f'{x}/res') and any(os.scandir(f'{x}/res')):
            fix_res(f'{x}/res', f'{T}/aar/res/{name}')
        open(stamp, 'w').close()
    pkg = re.search(r'package="([^"]+)"', open(f'{x}/AndroidManifest.xml', encoding='utf-8').read()).group(1)
    aars.append((name, x, pkg))

# 2. merged manifest: the app's, plus each library's <application> children and permissions
#    (same-named elements are merged, ${applicationId} substituted, tools:* attributes dropped)
def load(path):
    t = open(path, encoding='utf-8').read().replace('${applicationId}', APP_PKG)
    return ET.fromstring(t)

app = load(f'{BASE}/src/main/AndroidManifest.xml')
appl = app.find('application')
key = lambda e: (e.tag, e.get(f'{{{A}}}name'))
have = {key(e): e for e in list(appl) + list(app)}
for name, x, pkg in aars:
    lib = load(f'{x}/AndroidManifest.xml')
    la = lib.find('application')
    for e in (list(la) if la is not None else []) + [e for e in lib if e.tag.startswith('uses-permission')]:
        for el in e.iter():
            for k in [k for k in el.attrib if k.startswith(f'{{{TOOLS}}}')]:
                del el.attrib[k]
        if key(e) in have:
            have[key(e)].extend(c for c in e if key(c) not in {key(o) for o in have[key(e)]})
        else:
            (appl if la is not None and e in list(la) else app).append(e)
            have[key(e)] = e
os.makedirs(f'{T}/aapt', exist_ok=True)
ET.ElementTree(app).write(f'{T}/aapt/AndroidManifest.xml', encoding='utf-8', xml_declaration=True)

SWAP = {0x01: 0x04, 0x04: 0x01}  # type ids of anim and attr: the committed table's and aapt's are swapped


def swap(rid, m=SWAP):
    """an app resource id with its type id mapped by m"""
    t = (rid >> 16) & 0xff
    return (rid & 0xff00ffff) | (m[t] << 16) if rid >> 24 == 0x7f and t in m else rid


def u32(b, i):
    return int.from_bytes(b[i:i + 4], 'little')


def type_ids(b):
    """{type name: id} of the resource table's package, and the offset of its type names' string pool"""
    pkg = 12 + u32(b, 12 + 4)  # after the table header and the global string pool
    pool = pkg + u32(b, pkg + 268)
    count, utf8, start = u32(b, pool + 8), b[pool + 17] & 1, pool + u32(b, pool + 20)
    names = {}
    for i in range(count):
        o = start + u32(b, pool + int.from_bytes(b[pool + 2:pool + 4], 'little') + 4 * i)
        n = b[o + 1] if utf8 else int.from_bytes(b[o:o + 2], 'little')
        names[bytes(b[o + 2:o + 2 + n]).decode() if utf8 else bytes(b[o + 2:o + 2 + 2 * n]).decode('utf-16-le')] = i + 1
    return names, pool


def swap_chunks(b, start, end, m):
    """maps the type ids of the chunks of a binary resource table or XML file by m (string pools left alone)"""
    while start < end:
        typ, hsize, size = int.from_bytes(b[start:start + 2], 'little'), \
            int.from_bytes(b[start + 2:start + 4], 'little'), u32(b, start + 4)
        if typ in (0x0002, 0x0003, 0x0200):  # table, XML file, package: chunks inside
            swap_chunks(b, start + hsize, start + size, m)
        elif typ in (0x0201, 0x0202):  # type, type spec: the type id, and the entries' values
            b[start + 8] = m.get(b[start + 8], b[start + 8])
            if typ == 0x0201:
                swap_chunks.words(b, start + u32(b, start + 16), start + size, m)
        elif typ != 0x0001:  # XML nodes and resource map
            swap_chunks.words(b, start + hsize, start + size, m)
        start += size


def _words(b, start, end, m):
    for i in range(start, end - 3, 4):
        w = u32(b, i)
        if w != swap(w, m):
            b[i:i + 4] = swap(w, m).to_bytes(4, 'little')


swap_chunks.words = _words


# 3a. the committed R.java ids, pinned through a generated public.xml in a copy of src/main/res
res = f'{BASE}/src/main/res'
if not APP_R and os.path.isdir(res):
    committed = {}
    for r, _, fs in os.walk(f'{BASE}/src/main/java'):
        if 'R.java' in fs:
            typ = None
            for line in open(f'{r}/R.java', encoding='utf-8'):
                m = re.match(r'\s*public static final class (\w+)', line)
                if m:
                    typ = m.group(1)
                m = re.match(r'\s*public static (?:final )?int (\w+) = (0x[0-9a-f]+|[0-9]+);', line)  # hex or decimal
                # aapt (v1) wants attr as type 1 ("First type is not attr!"), the committed table has anim at
                # 1 and attr at 4: aapt is given them swapped, and step 3b swaps them back in its output
                if m and typ != 'styleable':
                    committed[(typ, m.group(1))] = hex(swap(int(m.group(2), 0)))
    defined = set()
    for d in os.listdir(res):
        typ = d.split('-')[0]
        for f in os.listdir(f'{res}/{d}'):
            path = f'{res}/{d}/{f}'
            if typ != 'values':
                defined.add((typ, f.split('.')[0]))
            if f.endswith('.xml'):
                root = ET.parse(path).getroot()
                for el in root.iter():
                    for v in el.attrib.values():
                        if v.startswith('@+id/'):
                            defined.add(('id', v[5:]))
                if typ == 'values':
                    for el in root:
                        t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None,
                             'item': el.get('type')}.get(el.tag, el.tag)
                        if t and el.get('name'):
                            defined.add((t, el.get('name')))
                        for a in el.iter('attr') if el.tag == 'declare-styleable' else ():
                            if not a.get('name').startswith('android:'):
                                defined.add(('attr', a.get('name')))
    shutil.rmtree(f'{T}/aapt/res', ignore_errors=True)
    shutil.copytree(res, f'{T}/aapt/res')
    res = f'{T}/aapt/res'
    os.makedirs(f'{res}/values', exist_ok=True)
    with open(f'{res}/values/public.xml', 'w') as p:
        p.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for typ, name in sorted(defined):
            rid = committed.get((typ, name.replace('.', '_')))
            if rid:
                p.write(f'  <public type="{typ}" name="{name}" id="{rid}"/>\n')
        p.write('</resources>\n')

# 3. aapt: app res first (wins), library res as overlays
gen = f'{T}/generated-sources/aapt'
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', f'{T}/aapt/AndroidManifest.xml',
       '-I', f'{T}/aapt/framework', '-J', gen, '--output-text-symbols', f'{T}/aapt',
       '-F', f'{T}/aapt/resources.ap_'] + (['-S', res] if os.path.isdir(res) else [])
for name, x, pkg in aars:
    if os.path.isdir(f'{T}/aar/res/{name}'):
        cmd += ['-S', f'{T}/aar/res/{name}']
if os.path.isdir(f'{BASE}/src/main/assets'):
    cmd += ['-A', f'{BASE}/src/main/assets']
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.exit('aapt failed:\n' + '\n'.join(l for l in (r.stdout + r.stderr).splitlines() if 'rror' in l))

# 3b. anim and attr to the committed table's type ids (1 and 4; the type aapt put at 4 takes anim's place),
#     in the resource table, its type names, the compiled XML and R.txt
if not APP_R:
    ap = f'{T}/aapt/resources.ap_'
    with zipfile.ZipFile(ap) as z:
        items = [(i, bytearray(z.read(i.filename))) for i in z.infolist()]
    arsc = next(data for i, data in items if i.filename == 'resources.arsc')
    names, pool = type_ids(arsc)
    m = {names['attr']: 4, names['anim']: 1}
    if names['anim'] != 4:
        m[4] = names['anim']
    offsets = pool + int.from_bytes(arsc[pool + 2:pool + 4], 'little')
    old = [arsc[offsets + 4 * i:offsets + 4 * i + 4] for i in range(len(names))]
    for t, n in m.items():
        arsc[offsets + 4 * (n - 1):offsets + 4 * n] = old[t - 1]
    with zipfile.ZipFile(ap, 'w') as z:
        for i, data in items:
            if i.filename == 'resources.arsc' or i.filename.endswith('.xml'):
                swap_chunks(data, 0, len(data), m)
            z.writestr(i, bytes(data))
    rtxt = open(f'{T}/aapt/R.txt').read()
    open(f'{T}/aapt/R.txt', 'w').write(re.sub(r'0x7f[0-9a-f]{6}', lambda x: hex(swap(int(x.group(0), 16), m)), rtxt))

if not APP_R and os.path.exists(f'{gen}/{APP_PKG.replace(".", "/")}/R.java'):
    os.remove(f'{gen}/{APP_PKG.replace(".", "/")}/R.java')

# 4. one R class per library package, with the symbols its R.txt lists and the ids aapt gave them
ids = {}
for line in open(f'{T}/aapt/R.txt'):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    ids[(typ, name)] = (kind, val)
symbols = {}
for name, x, pkg in aars:
    if pkg != APP_PKG and os.path.exists(f'{x}/R.txt'):
        for line in open(f'{x}/R.txt'):
            if line.strip():
                kind, typ, sym = line.split(' ', 3)[:3]
                symbols.setdefault(pkg, {})[(typ, sym)] = kind
missing = 0
for pkg, syms in sorted(symbols.items()):
    out = [f'package {pkg};\n\npublic final class R {{\n  private R() {{}}\n']
    for typ in sorted({t for t, _ in syms}):
        out.append(f'  public static final class {typ} {{\n    private {typ}() {{}}\n')
        for (t, sym), kind in sorted(syms.items()):
            if t == typ:
                if (t, sym) not in ids:
                    missing += 1
                val = ids.get((t, sym), (kind, '{ }' if kind == 'int[]' else '0'))[1]
                out.append(f'    public static final {kind} {sym} = {val};\n')
        out.append('  }\n')
    out.append('}\n')
    d = f'{gen}/{pkg.replace(".", "/")}'
    os.makedirs(d, exist_ok=True)
    open(f'{d}/R.java', 'w').write(''.join(out))
if missing:
    print(f'android-res: {missing} library R symbols not in the merged table (set to 0)')

# 5. Robolectric (binary resources mode) finds the apk and manifest through this file
props = f'{T}/test-classes/com/android/tools'
os.makedirs(props, exist_ok=True)
with open(f'{props}/test_config.properties', 'w') as p:
    p.write(f'android_merged_manifest={T}/aapt/AndroidManifest.xml\n')
    p.write(f'android_resource_apk={T}/aapt/resources.ap_\n')
    p.write(f'android_custom_package={APP_PKG}\n')
    if os.path.isdir(f'{BASE}/src/main/assets'):
        p.write(f'android_merged_assets={BASE}/src/main/assets\n')
print(f'android-res: {len(aars)} AARs, {len(symbols)} library R classes, resources.ap_ '
      f'{os.path.getsize(f"{T}/aapt/resources.ap_") // 1024} KiB')
