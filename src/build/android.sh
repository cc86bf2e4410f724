#!/usr/bin/env bash
# What Maven cannot do for an Android app: unpack the AARs' classes into target/classes, make R and
# target/resources.apk with Debian's aapt from the app's and the libraries' resources, and build
# the native stand-in of stubs/native. $1 is the JDK home (for the JNI headers).
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/native
res=() packages=()
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d $t/classes
    done
    if [ -s "$d/R.txt" ]; then
        [ -d "$d/res" ] && res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
# Android 10's aapt reads no <id name=…/> in res/values and no android:lStar attribute.
find $t/aar -path '*/res/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"/d' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.apk
# androidx.core reads ColorStateListItem_android_lStar: give it the index of the app's lStar.
find $t/generated-sources/r -name R.java -exec sed -i -E \
    's#^( *public static final int ColorStateListItem_)lStar( *= *[0-9]+;)#&\n\1android_lStar\2#' {} +
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" stubs/native/native-lib.c -o $t/native/libnative-lib.so
