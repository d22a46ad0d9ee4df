#!/usr/bin/env python3
"""Source step of the Maven build (exec-maven-plugin, generate-sources): the folders that are in the build.

usage: src-in.py BASEDIR BUILDDIR
in:  BASEDIR/tools/build-folders.txt: paths under src/main/java, one a line (a folder or a file; '#' comments)
out: BUILDDIR/src-in: a tree of hard links to the files under those paths, with their package folders, that
     kotlinc and javac compile as their source root (kotlinc skips symbolic links) (the other folders of src/main/java stay out of the build until listed)
"""
import os, shutil, sys

BASE, T = sys.argv[1:3]
SRC, OUT = f'{BASE}/src/main/java', f'{T}/src-in'
shutil.rmtree(OUT, ignore_errors=True)
os.makedirs(OUT)
for line in open(f'{BASE}/tools/build-folders.txt'):
    path = line.split('#')[0].strip().strip('/')
    if not path:
        continue
    if not os.path.exists(f'{SRC}/{path}'):
        sys.exit(f'src-in: {path} is not under src/main/java')
    if os.path.isfile(f'{SRC}/{path}'):
        files = [path]
    else:
        files = [os.path.relpath(os.path.join(r, f), SRC) for r, _, fs in os.walk(f'{SRC}/{path}') for f in fs]
    for f in files:
        if os.path.exists(f'{OUT}/{f}'):
            sys.exit(f'src-in: {f} is listed twice')
        os.makedirs(os.path.dirname(f'{OUT}/{f}'), exist_ok=True)
        os.link(f'{SRC}/{f}', f'{OUT}/{f}')
