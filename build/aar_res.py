#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ in place into the forms that Debian's aapt (API 29) reads:
<id name=x/> becomes <item type="id" name=x/>, aapt2 <macro>s are inlined where used, and an attr that a
declare-styleable names twice is kept once, android: attrs lose a format, percent dimens become fractions and
plain-number dimens floats, layouts' forward @id references become @+id,
framework attrs above API 29 and folders for APIs above 29 are left out.
Usage: aar_res.py RES_DIR FRAMEWORK_APK"""
import os, re, shutil, subprocess, sys

res, framework = sys.argv[1], sys.argv[2]
known = set(re.findall(r'android:attr/(\w+)', subprocess.run(['aapt', 'dump', 'resources', framework],
                                                            capture_output=True, text=True).stdout))
for d in os.listdir(res):
    api = re.search(r'-v(\d+)$', d)
    if api and int(api.group(1)) > 29:  # newer than the framework aapt links against
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
macros = {}
for path in files:
    text = open(path, encoding='utf-8').read()
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros[name] = value.strip()
for path in files:
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+)</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', new)
    # framework attrs newer than API 29 are left out of styleables, styles and items
    new = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in known else '', new)
    new = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: m.group(0) if m.group(1) in known else '', new)
    new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known or m.group(1) == 'name' else '', new)
    if '/layout' in path:
        new = re.sub(r'"@id/', '"@+id/', new)
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a and a.group(1) in seen and line.rstrip().endswith('/>'):
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, new, flags=re.S)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
