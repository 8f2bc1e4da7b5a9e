#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR
# to target/aar/<scope>/<groupId>.<artifactId>.aar
#  - unpacks each AAR; classes.jar -> target/classes (compile scope) or target/test-classes (test scope)
#  - one aapt run over src/main/res + every AAR's res + src/main/assets:
#      R.java for the app package, every AAR package and each R package the code imports
#      -> target/generated-sources/r; binary resources -> target/resources.ap_ (read by Robolectric)
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
GEN=$T/generated-sources/r
rm -rf "$GEN" "$T/aar-unpacked"
mkdir -p "$GEN" "$T/classes" "$T/test-classes"
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
res=(-S src/main/res)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
pkgs=(com.lib.collageview com.filter.gpu cn.finalteam.galleryfinal dallavan.hoavt.photoproject.lib_textcollage
  com.lorrono.aesadsnetwork)
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  mkdir -p "$d"
  x "$aar" "$d"
  if [ "$scope" = test ]; then dest=$T/test-classes; else dest=$T/classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
