#!/usr/bin/env bash
# Unpacks the library AARs and makes app.imps.R (and each library's R) with aapt 1.
# Called by pom.xml in generate-sources: tools/resources.sh <target dir> <framework-res.apk>
set -euo pipefail
t=$1; framework=$2
aar=$t/aar; ids=$t/generated-res/values
rm -rf "$aar" "$t/generated-res" "$t/generated-sources/r"
mkdir -p "$aar" "$ids" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

res=(); packages=()
for f in "$t"/test-aars/*/*.aar; do
  n=$(basename "$f" .aar); d=$aar/$n
  unzip -qo "$f" -d "$d"
  # classes of the main AARs go to target/classes, those of test-only AARs to target/test-classes
  dest=$t/test-classes; ls "$t"/aars/*/"$n.aar" >/dev/null 2>&1 && dest=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  rm -rf "$dest/META-INF"
  if [ -d "$d/res" ]; then
    # aapt 1 takes no <id name="x"/> in library values, nor a format on an android: attr of a declare-styleable
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# every @+id/x that an XML file makes, declared as a value
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  find src/main/res "$aar" -path '*/res/*' -name '*.xml' -not -path '*/values*' -print0 2>/dev/null \
    | xargs -0 -r grep -ohE '@\+id/[A-Za-z0-9_.]+' | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids/ids.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$t/generated-res" "${res[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" $( [ -d src/main/assets ] && echo -A src/main/assets )
