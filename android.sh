#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR to target/aar/<scope>/<groupId>.<artifactId>.aar.
#  1. each AAR is unzipped to target/aar/<scope>/<groupId>.<artifactId>/; its classes.jar (and libs/*.jar)
#     go into target/classes (compile/runtime scope) or target/test-classes (test scope),
#     so kotlinc, javac and surefire see them;
#  2. aapt compiles src/main/res over all AAR res/ folders into target/resources.ap_ and
#     writes R.java for the app and for every R package into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages that the sources import, besides the manifest's
OWN_R=com.yj.zbsdk:com.zaltavia.module_common:com.zaltavia.module_earn_health:com.zaltavia.module_findyr:com.zaltavia.module_invitation:com.zaltavia.module_mine:com.zaltavia.module_news:com.zaltavia.module_video:com.zaltavia.module_withdraw:com.zaltavia.view
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
shopt -s nullglob

res=(-S src/main/res) pkgs=()
for aar in $T/aar/*/*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  case $aar in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d $out; done
  # support-compat (for arouter-api's ActivityCompat) brings only classes: its res duplicate androidx core's
  case $aar in */test/*|*/com.android.support.*) continue ;; esac
  if [ -d "$d/res" ]; then
    # aapt 1 rejects forms that aapt2 accepts: <id name=".."/>, a format on an android: attr,
    # and a reference to an id defined further down the layout (@id/x before @+id/x)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's|<id name=|<item type="id" name=|' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -A src/main/assets "${res[@]}" \
  --extra-packages "$OWN_R:$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
