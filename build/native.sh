#!/bin/bash
# Builds the stand-ins of the program's two native libraries (stubs/encrypt, stubs/odyssey) into TARGET_DIR/native,
# the tests' java.library.path. odyssey draws PDF pages with Debian's poppler (apt packages libpoppler-glib-dev and
# pkg-config).
# Usage: native.sh TARGET_DIR JAVA_HOME
set -e
out=$1/native; jdk=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out"
jni=(-I"$jdk/include" -I"$jdk/include/linux")
gcc -shared -fPIC "${jni[@]}" "$base/stubs/encrypt/encrypt.c" -o "$out/libencrypt.so"
gcc -shared -fPIC "${jni[@]}" "$base/stubs/odyssey/odyssey.c" $(pkg-config --cflags --libs poppler-glib cairo) -o "$out/libodyssey.so"
