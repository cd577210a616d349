#!/usr/bin/env bash
# Turns the AAR dependencies into something Maven can compile and Robolectric can run:
# their classes go to target/classes (test-scope ones to target/test-classes), their res/
# folders are made readable for aapt 1, aapt builds R.java and resources.ap_, and
# Robolectric's test_config.properties points at the manifest and that resource package.
set -euo pipefail
framework_res="$1"
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
work="$target/aar-unpacked"
gen="$target/generated-sources/r"
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"

unpack() { # aar file, classes destination
  local aar="$1" dest="$2" dir="$work/$(basename "$1" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  return 0
}

for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

# aapt 1 cannot read some aapt2-era syntax: rewrite the unpacked copies only.
find "$work" -path '*/res/*' -type d -regextype posix-extended \
  -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -prune -exec rm -rf {} +
macros="$target/macros.txt"
find "$work" -path '*/res/values*' -name '*.xml' -print0 \
  | xargs -0 perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' > "$macros"
find "$work" -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl -i -pe '
  BEGIN { open(my $m, "<", "'"$macros"'"); while (<$m>) { chomp; my ($k, $v) = split /\t/; $mac{$k} = $v } }
  1 while s/\@macro\/([A-Za-z0-9_.]+)/$mac{$1}/g;
  s/<macro name="[^"]*">[^<]*<\/macro>//g;
  s/<id name=/<item type="id" name=/g;
  s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g;
  s{(<attr\b[^>]*)}{my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t}ge;
  s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
  s/\s+android:lStar="[^"]*"//g;
  s/<item name="android:lStar">[^<]*<\/item>//g;
  s/<attr name="android:lStar"[^>]*>//g;
'
find "$work" \( -path '*/res/layout*' -o -path '*/res/xml*' \) -name '*.xml' -print0 \
  | xargs -0 perl -i -pe 's/"\@id\//"\@+id\//g'

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$work"/*/; do
  [ -d "$dir/res" ] || continue
  res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework_res" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=kr.co.tc.tctech.app
PROPS
