package com.zaltavik.analysis.settings;

import android.text.TextUtils;

public class SettingsLoader {

    public static final String SEPARATOR = "\u0001";

    public static String value2 = SettingsSource01.getSetting0();
    public static String value3 = SettingsSource01.getSetting1();
    public static String value4 = SettingsSource01.getSetting2();
    public static String value5 = SettingsSource01.getSetting3();
    public static String value6 = SettingsSource01.getSetting4();
    public static String value7 = SettingsSource01.getSetting5();
    public static String value8 = SettingsSource01.getSetting6();
    public static String value9 = SettingsSource01.getSetting7();
    public static String value10 = SettingsSource01.getSetting8();
    public static String value11 = SettingsSource01.getSetting9();

    public static String value12 = SettingsSource02.getSetting0();
    public static String value13 = SettingsSource02.getSetting1();
    public static String value14 = SettingsSource02.getSetting2();
    public static String value15 = SettingsSource02.getSetting3();
    public static String value16 = SettingsSource02.getSetting4();
    public static String value17 = SettingsSource02.getSetting5();
    public static String value18 = SettingsSource02.getSetting6();
    public static String value19 = SettingsSource02.getSetting7();
    public static String value20 = SettingsSource02.getSetting8();
    public static String value21 = SettingsSource02.getSetting9();

    public static String value22 = SettingsSource03.getSetting0();
    public static String value23 = SettingsSource03.getSetting1();
    public static String value24 = SettingsSource03.getSetting2();
    public static String value25 = SettingsSource03.getSetting3();
    public static String value26 = SettingsSource03.getSetting4();
    public static String value27 = SettingsSource03.getSetting5();
    public static String value28 = SettingsSource03.getSetting6();
    public static String value29 = SettingsSource03.getSetting7();
    public static String value30 = SettingsSource03.getSetting8();
    public static String value31 = SettingsSource03.getSetting9();

    public static String value32 = SettingsSource26.getSetting0();
    public static String value33 = SettingsSource26.getSetting1();
    public static String value34 = SettingsSource26.getSetting2();
    public static String value35 = SettingsSource26.getSetting3();
    public static String value36 = SettingsSource26.getSetting4();
    public static String value37 = SettingsSource26.getSetting5();
    public static String value38 = SettingsSource26.getSetting6();
    public static String value39 = SettingsSource26.getSetting7();
    public static String value40 = SettingsSource26.getSetting8();
    public static String value41 = SettingsSource26.getSetting9();

    public static String value42 = SettingsSource05.getSetting0();
    public static String value43 = SettingsSource05.getSetting1();
    public static String value44 = SettingsSource05.getSetting2();
    public static String value45 = SettingsSource05.getSetting3();
    public static String value46 = SettingsSource05.getSetting4();
    public static String value47 = SettingsSource05.getSetting5();
    public static String value48 = SettingsSource05.getSetting6();
    public static String value49 = SettingsSource05.getSetting7();
    public static String value50 = SettingsSource05.getSetting8();
    public static String value51 = SettingsSource05.getSetting9();

    public static String value52 = SettingsSource06.getSetting0();
    public static String value53 = SettingsSource06.getSetting1();
    public static String value54 = SettingsSource06.getSetting2();
    public static String value55 = SettingsSource06.getSetting3();
    public static String value56 = SettingsSource06.getSetting4();
    public static String value57 = SettingsSource06.getSetting5();
    public static String value58 = SettingsSource06.getSetting6();
    public static String value59 = SettingsSource06.getSetting7();
    public static String value60 = SettingsSource06.getSetting8();
    public static String value61 = SettingsSource06.getSetting9();

    public static String value62 = SettingsSource07.getSetting0();
    public static String value63 = SettingsSource07.getSetting1();
    public static String value64 = SettingsSource07.getSetting2();
    public static String value65 = SettingsSource07.getSetting3();
    public static String value66 = SettingsSource07.getSetting4();
    public static String value67 = SettingsSource07.getSetting5();
    public static String value68 = SettingsSource07.getSetting6();
    public static String value69 = SettingsSource07.getSetting7();
    public static String value70 = SettingsSource07.getSetting8();
    public static String value71 = SettingsSource07.getSetting9();

    public static String value72 = SettingsSource08.getSetting0();
    public static String value73 = SettingsSource08.getSetting1();
    public static String value74 = SettingsSource08.getSetting2();
    public static String value75 = SettingsSource08.getSetting3();
    public static String value76 = SettingsSource08.getSetting4();
    public static String value77 = SettingsSource08.getSetting5();
    public static String value78 = SettingsSource08.getSetting6();
    public static String value79 = SettingsSource08.getSetting7();
    public static String value80 = SettingsSource08.getSetting8();
    public static String value81 = SettingsSource08.getSetting9();

    public static String value82 = SettingsSource09.getSetting0();
    public static String value83 = SettingsSource09.getSetting1();
    public static String value84 = SettingsSource09.getSetting2();
    public static String value85 = SettingsSource09.getSetting3();
    public static String value86 = SettingsSource09.getSetting4();
    public static String value87 = SettingsSource09.getSetting5();
    public static String value88 = SettingsSource09.getSetting6();
    public static String value89 = SettingsSource09.getSetting7();
    public static String value90 = SettingsSource09.getSetting8();
    public static String value91 = SettingsSource09.getSetting9();

    public static String value92 = SettingsSource10.getSetting0();
    public static String value93 = SettingsSource10.getSetting1();
    public static String value94 = SettingsSource10.getSetting2();
    public static String value95 = SettingsSource10.getSetting3();
    public static String value96 = SettingsSource10.getSetting4();
    public static String value97 = SettingsSource10.getSetting5();
    public static String value98 = SettingsSource10.getSetting6();
    public static String value99 = SettingsSource10.getSetting7();
    public static String value100 = SettingsSource10.getSetting8();
    public static String value101 = SettingsSource10.getSetting9();

    public static String value102 = SettingsSource11.getSetting0();
    public static String value103 = SettingsSource11.getSetting1();
    public static String value104 = SettingsSource11.getSetting2();
    public static String value105 = SettingsSource11.getSetting3();
    public static String value106 = SettingsSource11.getSetting4();
    public static String value107 = SettingsSource11.getSetting5();
    public static String value108 = SettingsSource11.getSetting6();
    public static String value109 = SettingsSource11.getSetting7();
    public static String value110 = SettingsSource11.getSetting8();
    public static String value111 = SettingsSource11.getSetting9();

    public static String value112 = SettingsSource12.getSetting0();
    public static String value113 = SettingsSource12.getSetting1();
    public static String value114 = SettingsSource12.getSetting2();
    public static String value115 = SettingsSource12.getSetting3();
    public static String value116 = SettingsSource12.getSetting4();
    public static String value117 = SettingsSource12.getSetting5();
    public static String value118 = SettingsSource12.getSetting6();
    public static String value119 = SettingsSource12.getSetting7();
    public static String value120 = SettingsSource12.getSetting8();
    public static String value121 = SettingsSource12.getSetting9();

    public static String value122 = SettingsSource13.getSetting0();
    public static String value123 = SettingsSource13.getSetting1();
    public static String value124 = SettingsSource13.getSetting2();
    public static String value125 = SettingsSource13.getSetting3();
    public static String value126 = SettingsSource13.getSetting4();
    public static String value127 = SettingsSource13.getSetting5();
    public static String value128 = SettingsSource13.getSetting6();
    public static String value129 = SettingsSource13.getSetting7();
    public static String value130 = SettingsSource13.getSetting8();
    public static String value131 = SettingsSource13.getSetting9();

    public static String value132 = SettingsSource14.getSetting0();
    public static String value133 = SettingsSource14.getSetting1();
    public static String value134 = SettingsSource14.getSetting2();
    public static String value135 = SettingsSource14.getSetting3();
    public static String value136 = SettingsSource14.getSetting4();
    public static String value137 = SettingsSource14.getSetting5();
    public static String value138 = SettingsSource14.getSetting6();
    public static String value139 = SettingsSource14.getSetting7();
    public static String value140 = SettingsSource14.getSetting8();
    public static String value141 = SettingsSource14.getSetting9();

    public static String value142 = SettingsSource15.getSetting0();
    public static String value143 = SettingsSource15.getSetting1();
    public static String value144 = SettingsSource15.getSetting2();
    public static String value145 = SettingsSource15.getSetting3();
    public static String value146 = SettingsSource15.getSetting4();
    public static String value147 = SettingsSource15.getSetting5();
    public static String value148 = SettingsSource15.getSetting6();
    public static String value149 = SettingsSource15.getSetting7();
    public static String value150 = SettingsSource15.getSetting8();
    public static String value151 = SettingsSource15.getSetting9();

    public static String value152 = SettingsSource04.getSetting0();
    public static String value153 = SettingsSource04.getSetting1();
    public static String value154 = SettingsSource04.getSetting2();
    public static String value155 = SettingsSource04.getSetting3();
    public static String value156 = SettingsSource04.getSetting4();
    public static String value157 = SettingsSource04.getSetting5();
    public static String value158 = SettingsSource04.getSetting6();
    public static String value159 = SettingsSource04.getSetting7();
    public static String value160 = SettingsSource04.getSetting8();
    public static String value161 = SettingsSource04.getSetting9();

    public static String value162 = SettingsSource16.getSetting0();
    public static String value163 = SettingsSource16.getSetting1();
    public static String value164 = SettingsSource16.getSetting2();
    public static String value165 = SettingsSource16.getSetting3();
    public static String value166 = SettingsSource16.getSetting4();
    public static String value167 = SettingsSource16.getSetting5();
    public static String value168 = SettingsSource16.getSetting6();
    public static String value169 = SettingsSource16.getSetting7();
    public static String value170 = SettingsSource16.getSetting8();
    public static String value171 = SettingsSource16.getSetting9();

    public static String value172 = SettingsSource17.getSetting0();
    public static String value173 = SettingsSource17.getSetting1();
    public static String value174 = SettingsSource17.getSetting2();
    public static String value175 = SettingsSource17.getSetting3();
    public static String value176 = SettingsSource17.getSetting4();
    public static String value177 = SettingsSource17.getSetting5();
    public static String value178 = SettingsSource17.getSetting6();
    public static String value179 = SettingsSource17.getSetting7();
    public static String value180 = SettingsSource17.getSetting8();
    public static String value181 = SettingsSource17.getSetting9();

    public static String value182 = SettingsSource25.getSetting0();
    public static String value183 = SettingsSource25.getSetting1();
    public static String value184 = SettingsSource25.getSetting2();
    public static String value185 = SettingsSource25.getSetting3();
    public static String value186 = SettingsSource25.getSetting4();
    public static String value187 = SettingsSource25.getSetting5();
    public static String value188 = SettingsSource25.getSetting6();
    public static String value189 = SettingsSource25.getSetting7();
    public static String value190 = SettingsSource25.getSetting8();
    public static String value191 = SettingsSource25.getSetting9();

    public static String value192 = SettingsSource18.getSetting0();
    public static String value193 = SettingsSource18.getSetting1();
    public static String value194 = SettingsSource18.getSetting2();
    public static String value195 = SettingsSource18.getSetting3();
    public static String value196 = SettingsSource18.getSetting4();
    public static String value197 = SettingsSource18.getSetting5();
    public static String value198 = SettingsSource18.getSetting6();
    public static String value199 = SettingsSource18.getSetting7();
    public static String value200 = SettingsSource18.getSetting8();
    public static String value201 = SettingsSource18.getSetting9();

    public static String value202 = SettingsSource19.getSetting0();
    public static String value203 = SettingsSource19.getSetting1();
    public static String value204 = SettingsSource19.getSetting2();
    public static String value205 = SettingsSource19.getSetting3();
    public static String value206 = SettingsSource19.getSetting4();
    public static String value207 = SettingsSource19.getSetting5();
    public static String value208 = SettingsSource19.getSetting6();
    public static String value209 = SettingsSource19.getSetting7();
    public static String value210 = SettingsSource19.getSetting8();
    public static String value211 = SettingsSource19.getSetting9();

    public static String value212 = SettingsSource20.getSetting0();
    public static String value213 = SettingsSource20.getSetting1();
    public static String value214 = SettingsSource20.getSetting2();
    public static String value215 = SettingsSource20.getSetting3();
    public static String value216 = SettingsSource20.getSetting4();
    public static String value217 = SettingsSource20.getSetting5();
    public static String value218 = SettingsSource20.getSetting6();
    public static String value219 = SettingsSource20.getSetting7();
    public static String value220 = SettingsSource20.getSetting8();
    public static String value221 = SettingsSource20.getSetting9();

    public static String value222 = SettingsSource21.getSetting0();
    public static String value223 = SettingsSource21.getSetting1();
    public static String value224 = SettingsSource21.getSetting2();
    public static String value225 = SettingsSource21.getSetting3();
    public static String value226 = SettingsSource21.getSetting4();
    public static String value227 = SettingsSource21.getSetting5();
    public static String value228 = SettingsSource21.getSetting6();
    public static String value229 = SettingsSource21.getSetting7();
    public static String value230 = SettingsSource21.getSetting8();
    public static String value231 = SettingsSource21.getSetting9();

    public static String value232 = SettingsSource22.getSetting0();
    public static String value233 = SettingsSource22.getSetting1();
    public static String value234 = SettingsSource22.getSetting2();
    public static String value235 = SettingsSource22.getSetting3();
    public static String value236 = SettingsSource22.getSetting4();
    public static String value237 = SettingsSource22.getSetting5();
    public static String value238 = SettingsSource22.getSetting6();
    public static String value239 = SettingsSource22.getSetting7();
    public static String value240 = SettingsSource22.getSetting8();
    public static String value241 = SettingsSource22.getSetting9();

    public static String value242 = SettingsSource23.getSetting0();
    public static String value243 = SettingsSource23.getSetting1();
    public static String value244 = SettingsSource23.getSetting2();
    public static String value245 = SettingsSource23.getSetting3();
    public static String value246 = SettingsSource23.getSetting4();
    public static String value247 = SettingsSource23.getSetting5();
    public static String value248 = SettingsSource23.getSetting6();
    public static String value249 = SettingsSource23.getSetting7();
    public static String value250 = SettingsSource23.getSetting8();
    public static String value251 = SettingsSource23.getSetting9();

    public static String value252 = SettingsSource24.getSetting0();
    public static String value253 = SettingsSource24.getSetting1();
    public static String value254 = SettingsSource24.getSetting2();
    public static String value255 = SettingsSource24.getSetting3();
    public static String value256 = SettingsSource24.getSetting4();

    /**
     * Reloads every value that is still empty. Returns false if a reloaded value is empty;
     * a source that throws is skipped and does not change the result.
     */
    public static boolean loadSettings() {

        boolean isSettingsLoaded = true;

        if (TextUtils.isEmpty(value2)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value2 = SettingsSource01.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value3)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value3 = SettingsSource01.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value4)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value4 = SettingsSource01.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value5)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value5 = SettingsSource01.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value6)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value6 = SettingsSource01.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value7)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value7 = SettingsSource01.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value8)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value8 = SettingsSource01.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value9)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value9 = SettingsSource01.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value10)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value10 = SettingsSource01.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value11)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value11 = SettingsSource01.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value12)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value12 = SettingsSource02.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value13)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value13 = SettingsSource02.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value14)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value14 = SettingsSource02.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value15)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value15 = SettingsSource02.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value16)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value16 = SettingsSource02.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value17)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value17 = SettingsSource02.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value18)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value18 = SettingsSource02.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value19)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value19 = SettingsSource02.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value20)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value20 = SettingsSource02.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value21)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value21 = SettingsSource02.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value22)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value22 = SettingsSource03.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value23)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value23 = SettingsSource03.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value24)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value24 = SettingsSource03.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value25)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value25 = SettingsSource03.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value26)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value26 = SettingsSource03.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value27)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value27 = SettingsSource03.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value28)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value28 = SettingsSource03.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value29)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value29 = SettingsSource03.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value30)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value30 = SettingsSource03.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value31)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value31 = SettingsSource03.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value32)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value32 = SettingsSource26.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value33)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value33 = SettingsSource26.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value34)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value34 = SettingsSource26.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value35)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value35 = SettingsSource26.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value36)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value36 = SettingsSource26.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value37)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value37 = SettingsSource26.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value38)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value38 = SettingsSource26.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value39)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value39 = SettingsSource26.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value40)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value40 = SettingsSource26.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value41)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value41 = SettingsSource26.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value42)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value42 = SettingsSource05.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value43)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value43 = SettingsSource05.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value44)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value44 = SettingsSource05.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value45)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value45 = SettingsSource05.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value46)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value46 = SettingsSource05.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value47)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value47 = SettingsSource05.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value48)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value48 = SettingsSource05.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value49)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value49 = SettingsSource05.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value50)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value50 = SettingsSource05.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value51)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value51 = SettingsSource05.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value52)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value52 = SettingsSource06.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value53)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value53 = SettingsSource06.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value54)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value54 = SettingsSource06.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value55)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value55 = SettingsSource06.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value56)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value56 = SettingsSource06.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value57)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value57 = SettingsSource06.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value58)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value58 = SettingsSource06.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value59)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value59 = SettingsSource06.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value60)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value60 = SettingsSource06.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value61)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value61 = SettingsSource06.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value62)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value62 = SettingsSource07.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value63)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value63 = SettingsSource07.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value64)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value64 = SettingsSource07.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value65)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value65 = SettingsSource07.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value66)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value66 = SettingsSource07.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value67)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value67 = SettingsSource07.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value68)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value68 = SettingsSource07.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value69)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value69 = SettingsSource07.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value70)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value70 = SettingsSource07.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value71)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value71 = SettingsSource07.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value72)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value72 = SettingsSource08.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value73)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value73 = SettingsSource08.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value74)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value74 = SettingsSource08.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value75)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value75 = SettingsSource08.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value76)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value76 = SettingsSource08.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value77)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value77 = SettingsSource08.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value78)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value78 = SettingsSource08.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value79)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value79 = SettingsSource08.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value80)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value80 = SettingsSource08.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value81)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value81 = SettingsSource08.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value82)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value82 = SettingsSource09.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value83)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value83 = SettingsSource09.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value84)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value84 = SettingsSource09.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value85)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value85 = SettingsSource09.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value86)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value86 = SettingsSource09.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value87)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value87 = SettingsSource09.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value88)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value88 = SettingsSource09.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value89)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value89 = SettingsSource09.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value90)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value90 = SettingsSource09.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value91)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value91 = SettingsSource09.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value92)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value92 = SettingsSource10.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value93)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value93 = SettingsSource10.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value94)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value94 = SettingsSource10.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value95)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value95 = SettingsSource10.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value96)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value96 = SettingsSource10.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value97)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value97 = SettingsSource10.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value98)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value98 = SettingsSource10.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value99)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value99 = SettingsSource10.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value100)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value100 = SettingsSource10.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value101)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value101 = SettingsSource10.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value102)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value102 = SettingsSource11.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value103)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value103 = SettingsSource11.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value104)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value104 = SettingsSource11.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value105)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value105 = SettingsSource11.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value106)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value106 = SettingsSource11.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value107)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value107 = SettingsSource11.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value108)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value108 = SettingsSource11.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value109)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value109 = SettingsSource11.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value110)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value110 = SettingsSource11.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value111)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value111 = SettingsSource11.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value112)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value112 = SettingsSource12.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value113)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value113 = SettingsSource12.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value114)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value114 = SettingsSource12.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value115)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value115 = SettingsSource12.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value116)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value116 = SettingsSource12.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value117)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value117 = SettingsSource12.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value118)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value118 = SettingsSource12.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value119)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value119 = SettingsSource12.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value120)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value120 = SettingsSource12.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value121)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value121 = SettingsSource12.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value122)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value122 = SettingsSource13.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value123)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value123 = SettingsSource13.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value124)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value124 = SettingsSource13.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value125)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value125 = SettingsSource13.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value126)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value126 = SettingsSource13.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value127)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value127 = SettingsSource13.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value128)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value128 = SettingsSource13.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value129)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value129 = SettingsSource13.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value130)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value130 = SettingsSource13.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value131)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value131 = SettingsSource13.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value132)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value132 = SettingsSource14.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value133)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value133 = SettingsSource14.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value134)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value134 = SettingsSource14.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value135)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value135 = SettingsSource14.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value136)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value136 = SettingsSource14.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value137)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value137 = SettingsSource14.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value138)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value138 = SettingsSource14.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value139)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value139 = SettingsSource14.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value140)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value140 = SettingsSource14.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value141)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value141 = SettingsSource14.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value142)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value142 = SettingsSource15.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value143)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value143 = SettingsSource15.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value144)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value144 = SettingsSource15.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value145)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value145 = SettingsSource15.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value146)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value146 = SettingsSource15.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value147)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value147 = SettingsSource15.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value148)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value148 = SettingsSource15.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value149)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value149 = SettingsSource15.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value150)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value150 = SettingsSource15.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value151)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value151 = SettingsSource15.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value152)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value152 = SettingsSource04.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value153)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value153 = SettingsSource04.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value154)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value154 = SettingsSource04.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value155)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value155 = SettingsSource04.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value156)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value156 = SettingsSource04.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value157)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value157 = SettingsSource04.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value158)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value158 = SettingsSource04.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value159)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value159 = SettingsSource04.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value160)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value160 = SettingsSource04.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value161)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value161 = SettingsSource04.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value162)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value162 = SettingsSource16.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value163)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value163 = SettingsSource16.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value164)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value164 = SettingsSource16.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value165)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value165 = SettingsSource16.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value166)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value166 = SettingsSource16.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value167)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value167 = SettingsSource16.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value168)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value168 = SettingsSource16.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value169)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value169 = SettingsSource16.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value170)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value170 = SettingsSource16.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value171)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value171 = SettingsSource16.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value172)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value172 = SettingsSource17.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value173)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value173 = SettingsSource17.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value174)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value174 = SettingsSource17.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value175)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value175 = SettingsSource17.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value176)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value176 = SettingsSource17.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value177)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value177 = SettingsSource17.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value178)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value178 = SettingsSource17.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value179)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value179 = SettingsSource17.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value180)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value180 = SettingsSource17.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value181)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value181 = SettingsSource17.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value182)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value182 = SettingsSource25.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value183)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value183 = SettingsSource25.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value184)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value184 = SettingsSource25.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value185)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value185 = SettingsSource25.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value186)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value186 = SettingsSource25.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value187)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value187 = SettingsSource25.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value188)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value188 = SettingsSource25.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value189)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value189 = SettingsSource25.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value190)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value190 = SettingsSource25.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value191)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value191 = SettingsSource25.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value192)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value192 = SettingsSource18.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value193)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value193 = SettingsSource18.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value194)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value194 = SettingsSource18.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value195)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value195 = SettingsSource18.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value196)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value196 = SettingsSource18.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value197)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value197 = SettingsSource18.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value198)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value198 = SettingsSource18.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value199)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value199 = SettingsSource18.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value200)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value200 = SettingsSource18.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value201)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value201 = SettingsSource18.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value202)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value202 = SettingsSource19.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value203)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value203 = SettingsSource19.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value204)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value204 = SettingsSource19.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value205)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value205 = SettingsSource19.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value206)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value206 = SettingsSource19.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value207)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value207 = SettingsSource19.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value208)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value208 = SettingsSource19.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value209)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value209 = SettingsSource19.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value210)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value210 = SettingsSource19.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value211)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value211 = SettingsSource19.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value212)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value212 = SettingsSource20.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value213)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value213 = SettingsSource20.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value214)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value214 = SettingsSource20.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value215)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value215 = SettingsSource20.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value216)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value216 = SettingsSource20.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value217)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value217 = SettingsSource20.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value218)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value218 = SettingsSource20.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value219)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value219 = SettingsSource20.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value220)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value220 = SettingsSource20.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value221)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value221 = SettingsSource20.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value222)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value222 = SettingsSource21.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value223)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value223 = SettingsSource21.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value224)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value224 = SettingsSource21.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value225)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value225 = SettingsSource21.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value226)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value226 = SettingsSource21.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value227)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value227 = SettingsSource21.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value228)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value228 = SettingsSource21.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value229)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value229 = SettingsSource21.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value230)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value230 = SettingsSource21.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value231)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value231 = SettingsSource21.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value232)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value232 = SettingsSource22.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value233)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value233 = SettingsSource22.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value234)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value234 = SettingsSource22.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value235)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value235 = SettingsSource22.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value236)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value236 = SettingsSource22.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value237)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value237 = SettingsSource22.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value238)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value238 = SettingsSource22.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value239)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value239 = SettingsSource22.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value240)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value240 = SettingsSource22.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value241)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value241 = SettingsSource22.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value242)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value242 = SettingsSource23.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value243)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value243 = SettingsSource23.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value244)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value244 = SettingsSource23.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value245)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value245 = SettingsSource23.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value246)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value246 = SettingsSource23.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value247)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value247 = SettingsSource23.getSetting5()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value248)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value248 = SettingsSource23.getSetting6()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value249)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value249 = SettingsSource23.getSetting7()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value250)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value250 = SettingsSource23.getSetting8()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value251)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value251 = SettingsSource23.getSetting9()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value252)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value252 = SettingsSource24.getSetting0()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value253)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value253 = SettingsSource24.getSetting1()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value254)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value254 = SettingsSource24.getSetting2()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value255)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value255 = SettingsSource24.getSetting3()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(value256)) {
            try {
                isSettingsLoaded = !TextUtils.isEmpty(value256 = SettingsSource24.getSetting4()) && isSettingsLoaded;
            } catch (Exception e) {
            }
        }

        return isSettingsLoaded;
    }

}
