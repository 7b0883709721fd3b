#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources beside them) and compiles
# src/main/res with Debian's aapt into frjyf.mrfaraji.R, one small R per library package and
# target/resources.ap_ for Robolectric. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar $T/generated-sources/r
res_args=(-S src/main/res)
libs=()
# one assets folder: the app's own and the AARs' (the icon fonts)
rm -rf $T/assets; mkdir -p $T/assets
for aar in $(tr ':' '\n' < $T/aars.txt); do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'
    done
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/assets/
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    libs+=("$pkg:$dir/R.txt")
  fi
done
# The stand-in of the native library JNIEncrypt (stubs/native), on the tests' java.library.path.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o $T/native/libJNIEncrypt.so stubs/native/JNIEncrypt.c
gen=$T/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  "${res_args[@]}" -A $T/assets -J "$gen" -F $T/resources.ap_
app_r=$gen/frjyf/mrfaraji/R.java
sed -i 's/public static final class /public static class /' "$app_r"
for entry in "${libs[@]}"; do
  pkg=${entry%%:*}; rtxt=${entry#*:}
  [ "$pkg" = frjyf.mrfaraji ] && continue
  out=$gen/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    awk '{print $2}' "$rtxt" | sort -u | while read -r kind; do
      echo "  public static class $kind extends frjyf.mrfaraji.R.$kind {}"
    done
    echo "}"
  } > "$out"
done
