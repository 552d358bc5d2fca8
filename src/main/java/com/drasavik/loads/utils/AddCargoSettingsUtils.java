/*
 * Supplies the fixed option data for a cargo form: labels for currencies, vehicle body types,
 * loading methods and payment terms, each paired with a numeric string code. The maps translate
 * between a label and its code. The list methods give the labels in a fixed display order, which a
 * HashMap does not keep. Every method builds a new mutable collection on each call, so a caller
 * that edits a result does not change what the next caller receives. Lookups need the exact label
 * text, including case and punctuation; any other string gets null from a map.
 */
package com.drasavik.loads.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddCargoSettingsUtils {

    /**
     * Maps each currency label to its code. getCargoRatePriceMap2 holds the same five pairs
     * reversed, so a stored code such as "28" turns back into "RUB" there.
     */
    public static Map<String, String> getCargoRatePriceMap() {
        Map<String, String> map = new HashMap<>();
        map.put("RUB", "28");
        map.put("USD", "2");
        map.put("EUR", "3");
        map.put("BYR", "26");
        map.put("KGS", "27");
        return map;
    }

    /**
     * Inverse of getCargoRatePriceMap, keyed by code. It must be kept in step with that map when a
     * currency is added or its code changes, or a round trip from label to code to label breaks.
     */
    public static Map<String, String> getCargoRatePriceMap2() {
        Map<String, String> map = new HashMap<>();
        map.put("28", "RUB");
        map.put("3", "EUR");
        map.put("26", "BYR");
        map.put("27", "KGS");
        map.put("2", "USD");
        return map;
    }

    /**
     * Maps each body-type label to its code. Most codes are distinct powers of two, and some
     * entries hold the sum of several others. The codes are strings, so nothing overflows here,
     * but from цементовоз (2147483648) onward they exceed the int range and must be parsed as
     * long.
     */
    public static Map<String, String> getCarTypeMap() {
        Map<String, String> map = new HashMap<>();
        map.put("тентованный", "1");
        map.put("контейнер", "2");
        map.put("рефрижератор", "4");
        map.put("изотермический", "8");
        map.put("фургон", "16");
        map.put("микроавтобус", "32");
        map.put("цельнометалл", "64");
        // 83 is 1 + 2 + 16 + 64, the sum of the codes for тентованный, контейнер, фургон and
        // цельнометалл.
        map.put("любой закрытый", "83");
        map.put("самосвал", "4096");
        map.put("бортовой", "128");
        map.put("манипулятор", "256");
        map.put("низкорамный", "512");
        map.put("открытый конт.", "1024");
        map.put("панелевоз", "2048");
        map.put("шаланда", "8192");
        map.put("автобус", "16384");
        map.put("автовоз", "32768");
        map.put("автовышка", "65536");
        map.put("автотранспортер", "131072");
        map.put("бетоновоз", "262144");
        map.put("газовоз", "524288");
        map.put("зерновоз", "1048576");
        map.put("конт.площадка", "2097152");
        map.put("кормовоз", "4194304");
        map.put("кран", "8388608");
        map.put("лесовоз", "16777216");
        map.put("муковоз", "33554432");
        map.put("седельный тягач", "67108864");
        map.put("скотовоз", "134217728");
        map.put("стекловоз", "268435456");
        map.put("трал", "536870912");
        map.put("трубовоз", "1073741824");
        map.put("цементовоз", "2147483648");
        map.put("щеповоз", "4294967296");
        map.put("цистерна", "8589934592");
        map.put("эвакуатор", "17179869184");
        map.put("низкорам. платф.", "34359738368");
        map.put("пикап", "68719476736");
        map.put("коневоз", "137438953472");
        map.put("бензовоз", "274877906944");
        map.put("вездеход", "549755813888");
        map.put("телескопический", "1099511627776");
        map.put("битумовоз", "2199023255552");
        map.put("реф.-тушевоз", "4398046511104");
        map.put("пирамида", "8796093022208");
        map.put("балковоз (негабарит)", "17592186044416");
        map.put("негабарит", "18726594281984");
        map.put("рулоновоз", "35184372088832");
        map.put("площадка без бортов", "70368744177664");
        // 70368744191104 is 70368744177664 + 8192 + 4096 + 1024 + 128, the sum of the codes for
        // площадка без бортов, шаланда, самосвал, открытый конт. and бортовой.
        map.put("любой открытый", "70368744191104");
        map.put("пуховоз", "140737488355328");
        map.put("реф. с перегородкой", "281474976710656");
        map.put("реф. мультирежимный", "562949953421312");
        // 844424930131980 is 281474976710656 + 562949953421312 + 4 + 8, the sum of the codes for
        // реф. с перегородкой, реф. мультирежимный, рефрижератор and изотермический.
        map.put("реф. или изотерм.", "844424930131980");
        map.put("ломовоз", "1688849860263960");
        map.put("грузопассажирский", "3377699720527920");
        return map;
    }

    /**
     * Maps each loading-method label to its code. The keys are the same thirteen strings that
     * cargoRateList3 returns in display order.
     */
    public static Map<String, String> getLoadTypesMap() {
        Map<String, String> map = new HashMap<>();
        map.put("Верхняя", "1");
        map.put("Боковая", "2");
        map.put("Задняя", "4");
        map.put("С полной растентовкой", "8");
        map.put("Со снятием поперечных перекладин", "32");
        map.put("Со снятием стоек", "64");
        map.put("Без ворот", "128");
        map.put("Гидроборт", "256");
        map.put("Аппарели", "512");
        map.put("С обрешеткой", "1024");
        map.put("С бортами", "2048");
        map.put("Боковая с 2-х сторон", "4096");
        map.put("не указан", "65536");
        return map;
    }

    /**
     * Loading-method labels in display order. Each one is a key of getLoadTypesMap, so a selected
     * label can be turned into its code there.
     */
    public static ArrayList<String> cargoRateList3() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Верхняя");
        list.add("Боковая");
        list.add("Задняя");
        list.add("С полной растентовкой");
        list.add("Со снятием поперечных перекладин");
        list.add("Со снятием стоек");
        list.add("Без ворот");
        list.add("Гидроборт");
        list.add("Аппарели");
        list.add("С обрешеткой");
        list.add("С бортами");
        list.add("Боковая с 2-х сторон");
        list.add("не указан");
        return list;
    }

    /**
     * Currency labels in display order (RUB, EUR, BYR, KGS, USD). These are the same five keys as
     * in getCargoRatePriceMap.
     */
    public static ArrayList<String> cargoRateList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("RUB");
        list.add("EUR");
        list.add("BYR");
        list.add("KGS");
        list.add("USD");
        return list;
    }

    /**
     * Body-type labels in the order they are put into getCarTypeMap. Each label must match a key
     * of that map exactly for its code to be found.
     */
    public static ArrayList<String> cargoRateList2() {
        ArrayList<String> list = new ArrayList<>();
        list.add("тентованный");
        list.add("контейнер");
        list.add("рефрижератор");
        list.add("изотермический");
        list.add("фургон");
        list.add("микроавтобус");
        list.add("цельнометалл");
        list.add("любой закрытый");
        list.add("самосвал");
        list.add("бортовой");
        list.add("манипулятор");
        list.add("низкорамный");
        list.add("открытый конт.");
        list.add("панелевоз");
        list.add("шаланда");
        list.add("автобус");
        list.add("автовоз");
        list.add("автовышка");
        list.add("автотранспортер");
        list.add("бетоновоз");
        list.add("газовоз");
        list.add("зерновоз");
        list.add("конт.площадка");
        list.add("кормовоз");
        list.add("кран");
        list.add("лесовоз");
        list.add("муковоз");
        list.add("седельный тягач");
        list.add("скотовоз");
        list.add("стекловоз");
        list.add("трал");
        list.add("трубовоз");
        list.add("цементовоз");
        list.add("щеповоз");
        list.add("цистерна");
        list.add("эвакуатор");
        list.add("низкорам. платф.");
        list.add("пикап");
        list.add("коневоз");
        list.add("бензовоз");
        list.add("вездеход");
        list.add("телескопический");
        list.add("битумовоз");
        list.add("реф.-тушевоз");
        list.add("пирамида");
        list.add("балковоз (негабарит)");
        list.add("негабарит");
        list.add("рулоновоз");
        list.add("площадка без бортов");
        list.add("любой открытый");
        list.add("пуховоз");
        list.add("реф. с перегородкой");
        list.add("реф. мультирежимный");
        list.add("реф. или изотерм.");
        list.add("ломовоз");
        list.add("грузопассажирский");
        return list;
    }

    /**
     * Payment-term labels in display order. No map in this class gives codes for them.
     */
    public static ArrayList<String> cargoRateList4() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Предоплата");
        list.add("Оплата после выгрузки");
        return list;
    }
}
