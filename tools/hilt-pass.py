#!/usr/bin/env python3
"""Hilt's and Dagger's processing pass of the Maven build (kapt goal of kotlin-maven-plugin): the committed Hilt
output stays the one compiled, the processors add only what is not committed.

usage: hilt-pass.py in|out BASEDIR BUILDDIR
in  (generate-sources, after src-in.py): moves out of BUILDDIR/src-in, into BUILDDIR/kapt-held, the committed
    files that the processors write again from the sources (Dagger's factories and map keys, Hilt's view-model
    modules, injectors and wrappers of internal modules, the component tree of the root), so that javac in kapt
    meets no second copy of a class.
out (process-resources, after kapt): puts them back, and drops from BUILDDIR/generated-sources/kapt/compile every
    file whose class is committed (is in BUILDDIR/src-in or stubs/java) into BUILDDIR/kapt-dropped, so what is
    compiled of the processors' output is only what the tree lacks (Hilt_* bases, the Dagger component, missing
    factories); kapt-dropped shows what the processors make of the sources, to compare with the committed files.
"""
import os, re, shutil, sys

MODE, BASE, T = sys.argv[1:4]
SRC_IN, HELD, GEN, DROPPED = f'{T}/src-in', f'{T}/kapt-held', f'{T}/generated-sources/kapt/compile', f'{T}/kapt-dropped'


def source_of(folder, name):
    """text of the Kotlin/Java source declaring class `name` in `folder`, or ''"""
    for ext in ('.kt', '.java'):
        if os.path.isfile(f'{folder}/{name}{ext}'):
            return open(f'{folder}/{name}{ext}', encoding='utf-8').read()
    return ''


def written_again(folder, f):
    """does Hilt or Dagger write this committed file again from the sources in the build?"""
    if not f.endswith('.java'):
        return False
    text = open(f'{folder}/{f}', encoding='utf-8').read()
    name = f[:-5]
    if re.search(r'\bimplements (Factory|MembersInjector)<', text) or name.endswith('_LazyMapKey'):
        return True                      # Dagger: factories of @Inject classes and @Provides methods, map keys
    m = re.match(r'(\w+?)_(HiltModules|GeneratedInjector|HiltComponents|ComponentTreeDeps)\b', name)
    if m:                                # Hilt: of @HiltViewModel, @AndroidEntryPoint, @HiltAndroidApp (component tree) classes
        return bool(re.search(r'@(HiltViewModel|AndroidEntryPoint|HiltAndroidApp)\b', source_of(folder, m.group(1))))
    m = re.match(r'HiltWrapper_(\w+)$', name)
    if m:                                # Hilt: wrapper of an internal module with @InstallIn
        src = source_of(folder, m.group(1))
        return '@InstallIn' in src and re.search(r'\binternal\s+(abstract\s+)?(class|object|interface)\s+' + m.group(1), src) is not None
    return False


if MODE == 'in':
    shutil.rmtree(HELD, ignore_errors=True)
    # the program's classes of an earlier build are compiled again anyway; left in kapt's sight, a factory there keeps
    # Dagger from writing it again (and javac then drops the old class), and old aggregated Hilt metadata (e.g. of a
    # module since made internal) would join the component tree
    shutil.rmtree(f'{T}/classes/com/quarovik/oblebex', ignore_errors=True)
    for d in ('hilt_aggregated_deps', 'dagger/hilt/internal/aggregatedroot/codegen', 'dagger/hilt/internal/processedrootsentinel/codegen'):
        for f in os.listdir(f'{T}/classes/{d}') if os.path.isdir(f'{T}/classes/{d}') else []:
            if f.startswith('_com_quarovik_oblebex_'):
                os.remove(f'{T}/classes/{d}/{f}')
    held = 0
    for root, _, files in os.walk(SRC_IN):
        rel = os.path.relpath(root, SRC_IN)
        for f in files:
            if written_again(root, f):
                os.makedirs(f'{HELD}/{rel}', exist_ok=True)
                os.rename(f'{root}/{f}', f'{HELD}/{rel}/{f}')
                held += 1
    print(f'hilt-pass: {held} committed files of Hilt/Dagger output held back from kapt')
elif MODE == 'out':
    shutil.rmtree(DROPPED, ignore_errors=True)
    for root, _, files in os.walk(HELD):
        rel = os.path.relpath(root, HELD)
        for f in files:
            os.rename(f'{root}/{f}', f'{SRC_IN}/{rel}/{f}')
    shutil.rmtree(HELD, ignore_errors=True)
    dropped = 0
    for root, _, files in os.walk(GEN):
        rel = os.path.relpath(root, GEN)
        for f in files:
            if any(os.path.exists(f'{d}/{rel}/{f}') for d in (SRC_IN, f'{BASE}/stubs/java')):
                os.renames(f'{root}/{f}', f'{DROPPED}/{rel}/{f}')
                dropped += 1
    print(f'hilt-pass: {dropped} generated files dropped (committed; kept for comparison in {DROPPED})')
else:
    sys.exit('usage: hilt-pass.py in|out BASEDIR BUILDDIR')
