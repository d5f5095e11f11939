#!/bin/bash
# Android glue for the Maven build; exec-maven-plugin runs it in generate-sources
# from the project directory. Arguments:
#   $1 build directory (target)
#   $2 AAR files the main code compiles against (':'-separated, from dependency:build-classpath)
#   $3 AAR files only the tests need (same form)
# It
#   1. unpacks each AAR's classes.jar into target/classes (main AARs; maven-jar-plugin keeps
#      them out of the jar) or target/test-classes (test-only AARs), and its res/;
#   2. compiles src/main/res plus the AARs' res/ with aapt against Debian's framework-res.apk
#      into R.java for the manifest's package and for every AAR package (their classes
#      reference their own R) and into a resources apk for Robolectric;
#   3. writes com/android/tools/test_config.properties, which tells Robolectric (binary
#      resources mode) where that apk and the manifest are.
set -euo pipefail
mkdir -p "$1"
target=$(cd "$1" && pwd)
IFS=: read -r -a main_aars <<< "$2"
IFS=: read -r -a test_aars <<< "$3"
manifest=$PWD/src/main/AndroidManifest.xml
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt > /dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[[ -f $framework ]] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$target/aar" "$target/generated-sources/aapt"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

res_args=()
[[ -d $PWD/src/main/res ]] && res_args+=(-S "$PWD/src/main/res")
packages=()
n=0
unpack() { # $1 AAR file, $2 directory its classes go to, $3 main|test
  local dir
  n=$((n + 1)) # two AARs may share a file name (android.arch.{core,lifecycle}:runtime)
  dir=$target/aar/$3-$n-$(basename "$1" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$1" classes.jar res AndroidManifest.xml)
  if [[ -f $dir/classes.jar ]]; then
    mkdir -p "$dir/classes"
    (cd "$dir/classes" && jar xf ../classes.jar && rm -rf META-INF)
    cp -R "$dir/classes/." "$2"
  fi
  if [[ $3 == main ]]; then
    [[ -n $(ls -A "$dir/res" 2> /dev/null) ]] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
  return 0
}
for aar in "${main_aars[@]}"; do unpack "$aar" "$target/classes" main; done
for aar in "${test_aars[@]}"; do unpack "$aar" "$target/test-classes" test; done

extra=()
if (( ${#packages[@]} )); then extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")"); fi
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" "${res_args[@]}" \
  "${extra[@]}" -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$manifest" "$target/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
