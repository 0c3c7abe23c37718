/*
 * Finds a CPU temperature, either by reading text files under a directory of sensor folders or
 * from a given list of file paths. The raw number is scaled down to at most 100. The path of the
 * file that gave the reading is saved through a PreferenceDelegate under key_temperature_cpu,
 * whose default is "none". All reads go through readFileText, which returns an empty string for a
 * missing file, and isNumeric, which accepts only digit strings.
 */
package app.tallarix.temperature;

import absolutely.kotlin.clean.MyApp;

import android.text.TextUtils;

import app.device.PreferenceDelegate;

import b0.s.c.i;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.io.CloseableKt;

public final class TempReader {
    public static final TempReader INSTANCE = new TempReader();
    /**
     * Backs getGlobalTempPath and setGlobalTempPath. It is built once in the static block from
     * MyApp's instance, so the application object must exist before this class loads.
     */
    public static final PreferenceDelegate globalTempPref;
    public static final KProperty[] properties;

    static {
        KProperty[] propertyArray = new KProperty[1];
        MutablePropertyReference1Impl property = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TempReader.class), "global_temp_path", "getGlobal_temp_path()Ljava/lang/String;");
        Reflection.mutableProperty1(property);
        propertyArray[0] = property;
        properties = propertyArray;
        globalTempPref = new PreferenceDelegate<>(MyApp.Companion.getInstance(), "key_temperature_cpu", "none");
    }

    public final int celsiusToFahrenheit(int celsius) {
        // Uses float math and truncates toward zero: 37 gives 37*9/5+32 = 98.6, which is returned
        // as 98.
        return (int) (celsius * 9.0f / 5.0f + 32);
    }

    public final String getGlobalTempPath() {
        return (String) globalTempPref.getValue(this, properties[0]);
    }

    public final boolean isNumeric(String s) {
        if (s == null) {
            i.a("s");
            throw null;
        } else if (TextUtils.isEmpty(s)) {
            return false;
        } else {
            return new Regex("^[0-9]*$").matches(s);
        }
    }

    public final String readFileText(String path) {
        if (path == null) {
            i.a("path");
            throw null;
        }
        StringBuilder sb = new StringBuilder();
        // A missing file skips reading and returns the empty string. An exception while opening or
        // reading is swallowed, and whatever lines were appended before it are returned.
        if (new File(path).exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File(path)));
                try {
                    while (true) {
                        String readLine = br.readLine();
                        i.a((Object) readLine, "br.readLine()");
                        sb.append(readLine);
                        // Every line, including the last, gets a trailing newline, so a file
                        // holding cpu yields "cpu\n". findTemperature compares sensor types
                        // against such newline-terminated text.
                        sb.append("\n");
                    }
                } catch (Throwable th) {
                    // Reading ends when the null check fails at end of file; close the reader either way
                    CloseableKt.closeFinally(br, th);
                    throw th;
                }
            } catch (Exception unused) {
            }
        }
        String result = sb.toString();
        i.a((Object) result, "sb.toString()");
        return result;
    }

    public final void setGlobalTempPath(String path) {
        if (path != null) {
            globalTempPref.setValue(this, properties[0], path);
        } else {
            i.a("<set-?>");
            throw null;
        }
    }

    public final int findTemperature(String dirPath, String prefix, String typeName, String valueName) {
        File tempValue;
        int temperature;
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // A missing directory returns 0 without touching the saved path.
                return 0;
            }
            File[] files = dir.listFiles();
            // Sorting by path makes the search order stable, so the first qualifying folder in
            // name order wins. If the path is not a directory, listFiles gives null, the sort
            // throws, and the outer catch returns 0.
            Arrays.sort(files);
            tempValue = null;
            temperature = 0;
            for (File subDir : files) {
                i.a((Object) subDir, "subDir");
                if (subDir.isDirectory()) {
                    String name = subDir.getName();
                    i.a((Object) name, "subDir.name");
                    if (StringsKt.startsWith(name, prefix, false)) {
                        File tempType = new File(subDir.getAbsolutePath() + File.separator + typeName);
                        if (tempType.exists()) {
                            String absolutePath = tempType.getAbsolutePath();
                            i.a((Object) absolutePath, "tempType.absolutePath");
                            String typeText = readFileText(absolutePath);
                            // Skip sensors that do not report the CPU temperature
                            if (!StringsKt.equals(typeText, "battery\n", true) && !StringsKt.equals(typeText, "bms\n", true) && !StringsKt.equals(typeText, "ti-charger\n", true) && !StringsKt.equals(typeText, "ti-bms\n", true) && !StringsKt.equals(typeText, "mtktswmt\n", true) && !StringsKt.equals(typeText, "mtktspmic\n", true) && !StringsKt.equals(typeText, "mtktsabb\n", true) && !StringsKt.equals(typeText, "mtktsbattery\n", true) && !StringsKt.equals(typeText, "mtktsbuck\n", true) && !StringsKt.equals(typeText, "mtktsAP\n", true) && !StringsKt.equals(typeText, "GPU-therm\n", true) && !StringsKt.equals(typeText, "MEM-therm\n", true) && !StringsKt.equals(typeText, "PLL-therm\n", true) && !StringsKt.equals(typeText, "Tboard-therm\n", true) && !StringsKt.equals(typeText, "Tboard_tegra\n", true) && !StringsKt.equals(typeText, "Tdiode_tegra\n", true) && !StringsKt.contains(typeText, "mpp2_div1", false) && !StringsKt.equals(typeText, "therm_est\n", true) && !StringsKt.equals(typeText, "emmc_therm\n", true) && !StringsKt.startsWith(typeText, "pm8", false) && !StringsKt.equals(typeText, "pa_therm\n", true) && !StringsKt.equals(typeText, "chg_therm\n", true) && !StringsKt.equals(typeText, "wchg_therm\n", true) && !StringsKt.contains(typeText, "battery", false) && !StringsKt.contains(typeText, "max77854-fuelgauge", false)) {
                                // The equals checks above compare the whole newline-terminated
                                // text, ignoring case. The contains and startsWith checks are
                                // case-sensitive and also catch longer names holding those words.
                                File valueFile = new File(subDir.getAbsolutePath() + File.separator + valueName);
                                if (valueFile.exists()) {
                                    String valuePath = valueFile.getAbsolutePath();
                                    i.a((Object) valuePath, "tempValue.absolutePath");
                                    String value = readFileText(valuePath).trim();
                                    // Only a positive all-digit value counts. The loop stops at
                                    // the first such folder and remembers both the number and its
                                    // file.
                                    if (isNumeric(value) && Integer.parseInt(value) > 0) {
                                        temperature = Integer.parseInt(value);
                                        tempValue = valueFile;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With no qualifying sensor the result is 0, and the saved path stays as it was.
            if (tempValue == null) {
                return 0;
            }
        } catch (Exception unused) {
            return 0;
        }
        try {
            // Reduce the raw reading until it is at most 100
            while (temperature > 100) {
                // Large readings shrink by tens: 45000 becomes 4500, then 450, then 45, and 101
                // becomes 10.
                temperature /= 10;
            }
            String tempPath = tempValue.getAbsolutePath();
            i.a((Object) tempPath, "tempValue.absolutePath");
            // Saving the winning path lets getGlobalTempPath return it later. A failure here still
            // returns the reading.
            setGlobalTempPath(tempPath);
            return temperature;
        } catch (Exception unused) {
            return temperature;
        }
    }

    /**
     * Tries each path in order and stops at the first whose trimmed text is a positive integer. If
     * none qualifies, the result is 0 and nothing is saved.
     */
    public final int readTemperatureFromPaths(ArrayList<String> paths) {
        Iterator<String> it = paths.iterator();
        while (it.hasNext()) {
            String path = it.next();
            i.a((Object) path, "path");
            // Missing files read as empty and fail isNumeric, so they are skipped.
            String value = readFileText(path).trim();
            if (isNumeric(value) && Integer.parseInt(value) > 0) {
                int temperature = Integer.parseInt(value);
                while (temperature > 100) {
                    temperature /= 10;
                }
                // Unlike findTemperature, readings of 20 or less are doubled until they pass 20.
                // For example, 9 becomes 18 then 36, and 101 first drops to 10, then doubles to 20
                // and 40.
                while (temperature <= 20) {
                    temperature *= 2;
                }
                setGlobalTempPath(path);
                return temperature;
            }
        }
        return 0;
    }
}
