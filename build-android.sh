#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts their
# classes where javac and the tests find them, packages the resources with Debian's aapt (R.java and
# target/resources.ap_) and writes the settings through which Robolectric finds the app.
set -e
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=""
packages=""
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
	dir=$t/aar/$(basename "$aar" .aar)
	rm -rf "$dir" && mkdir -p "$dir"
	unzip -qo "$aar" -d "$dir"
	out=$t/classes
	case "$aar" in $t/test-aars/*) out=$t/test-classes ;; esac
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
	done
	if [ "$out" = $t/classes ] && [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
	if [ "$out" = $t/classes ] && [ -s "$dir/R.txt" ]; then
		packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
	--extra-packages "${packages#:}" -J $t/generated-sources/r -F $t/resources.ap_
base=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$t/resources.ap_
android_custom_package=com.LanvaTro.pro
PROPERTIES
