#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes where javac and the tests
# find them, and runs Debian's aapt over the app's and the AARs' resources to make R and
# target/resources.ap_ (the resource table that Robolectric loads).
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
rm -rf "$t/aar" "$t/aar-jars" "$t/aar-classes"
mkdir -p "$t/aar" "$t/aar-jars" "$t/aar-classes" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for f in "$t"/aars/*.aar; do
  n=$(basename "$f" .aar)
  unzip -q -o "$f" -d "$t/aar/$n"
  if [ -f "$t/aar/$n/classes.jar" ]; then
    cp "$t/aar/$n/classes.jar" "$t/aar-jars/$n.jar"
    unzip -q -o "$t/aar/$n/classes.jar" -d "$t/aar-classes"
  fi
  if [ -d "$t/aar/$n/res" ] && [ -n "$(ls -A "$t/aar/$n/res")" ]; then
    res+=(-S "$t/aar/$n/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar/$n/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$extra"
