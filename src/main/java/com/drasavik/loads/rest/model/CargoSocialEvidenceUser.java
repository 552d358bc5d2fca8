/*
 * Supplies a fixed table of sample users and wraps one of them in a small serializable value
 * object. Each user is an integer id, a display name and an Android drawable resource id for an
 * avatar. One hundred sets of constants are gathered into three static lists that are read in
 * parallel, so a single index selects the matching id, name and picture. createRandomUser draws
 * that index at random, while createUserWithId takes it from the caller. Both read the same
 * position from all three lists and pass the three values to the constructor.
 */
package com.drasavik.loads.rest.model;

import com.drasavik.loads.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Holds one user as three mutable fields. Instances come either from the public constructor with
 * arbitrary values or from the two static factories, which limit values to the rows of the table
 * below. Serializable writes out only the instance fields. The static lists are class state and
 * are not part of the serialized form.
 */
public class CargoSocialEvidenceUser implements Serializable {

    /**
     * Each row of the table is three constants that share a numeric suffix: an id equal to that
     * suffix, a display name, and a drawable resource id from the generated R class. The suffix,
     * not the order of declaration, decides where a row lands in the lists below. A new row
     * therefore needs its three constants added at the same position in each list.
     */
    private static final int USER_ID_0 = 0;
    /**
     * Names mix Cyrillic and Latin script as plain string literals. The source file must be
     * compiled with an encoding that matches, or these literals will not come out as written.
     */
    private static final String USER_NAME_0 = "Борис Ольхов";
    /**
     * Each avatar constant points one drawable number past its suffix, so row 0 uses user_1_avatar
     * and row n uses user_(n+1)_avatar. This offset holds for every row through suffix 99.
     */
    private static final int USER_AVATAR_0 = R.drawable.user_1_avatar;

    private static final int USER_ID_1 = 1;
    private static final String USER_NAME_1 = "Богдан Ясенчук";
    private static final int USER_AVATAR_1 = R.drawable.user_2_avatar;

    private static final int USER_ID_2 = 2;
    private static final String USER_NAME_2 = "Глеб Кленов";
    private static final int USER_AVATAR_2 = R.drawable.user_3_avatar;

    private static final int USER_ID_3 = 3;
    private static final String USER_NAME_3 = "Лев Берёзкин";
    private static final int USER_AVATAR_3 = R.drawable.user_4_avatar;

    private static final int USER_ID_4 = 4;
    private static final String USER_NAME_4 = "Роман Осинов";
    private static final int USER_AVATAR_4 = R.drawable.user_5_avatar;

    private static final int USER_ID_5 = 5;
    private static final String USER_NAME_5 = "Фёдор Рябинин";
    private static final int USER_AVATAR_5 = R.drawable.user_6_avatar;

    private static final int USER_ID_6 = 6;
    private static final String USER_NAME_6 = "Тимур Липатов";
    private static final int USER_AVATAR_6 = R.drawable.user_7_avatar;

    private static final int USER_ID_7 = 7;
    private static final String USER_NAME_7 = "Вадим Дубравин";
    private static final int USER_AVATAR_7 = R.drawable.user_8_avatar;

    private static final int USER_ID_8 = 8;
    private static final String USER_NAME_8 = "Семён Калинов";
    private static final int USER_AVATAR_8 = R.drawable.user_9_avatar;

    private static final int USER_ID_9 = 9;
    private static final String USER_NAME_9 = "Кирилл Вязов";
    private static final int USER_AVATAR_9 = R.drawable.user_10_avatar;

    private static final int USER_ID_10 = 10;
    private static final String USER_NAME_10 = "Аркадий Ореховский";
    private static final int USER_AVATAR_10 = R.drawable.user_11_avatar;

    private static final int USER_ID_11 = 11;
    private static final String USER_NAME_11 = "Григорий Тополев";
    private static final int USER_AVATAR_11 = R.drawable.user_12_avatar;

    private static final int USER_ID_12 = 12;
    private static final String USER_NAME_12 = "Леонид Каштанов";
    private static final int USER_AVATAR_12 = R.drawable.user_13_avatar;

    private static final int USER_ID_13 = 13;
    private static final String USER_NAME_13 = "Степан Миронович";
    private static final int USER_AVATAR_13 = R.drawable.user_14_avatar;

    private static final int USER_ID_14 = 14;
    private static final String USER_NAME_14 = "Матвей Грабов";
    private static final int USER_AVATAR_14 = R.drawable.user_15_avatar;

    private static final int USER_ID_15 = 15;
    private static final String USER_NAME_15 = "Ростислав Ракитин";
    private static final int USER_AVATAR_15 = R.drawable.user_16_avatar;

    private static final int USER_ID_16 = 16;
    private static final String USER_NAME_16 = "Филипп Ежевикин";
    private static final int USER_AVATAR_16 = R.drawable.user_17_avatar;

    private static final int USER_ID_17 = 17;
    private static final String USER_NAME_17 = "Остап Вербицький";
    private static final int USER_AVATAR_17 = R.drawable.user_18_avatar;

    private static final int USER_ID_18 = 18;
    private static final String USER_NAME_18 = "Герман Облачков";
    private static final int USER_AVATAR_18 = R.drawable.user_19_avatar;

    private static final int USER_ID_19 = 19;
    private static final String USER_NAME_19 = "Арсений Полынин";
    private static final int USER_AVATAR_19 = R.drawable.user_20_avatar;

    private static final int USER_ID_20 = 20;
    private static final String USER_NAME_20 = "Назар Терновчук";
    private static final int USER_AVATAR_20 = R.drawable.user_21_avatar;

    private static final int USER_ID_21 = 21;
    private static final String USER_NAME_21 = "Захар Мятликов";
    private static final int USER_AVATAR_21 = R.drawable.user_22_avatar;

    private static final int USER_ID_22 = 22;
    private static final String USER_NAME_22 = "Ефим Жасминов";
    private static final int USER_AVATAR_22 = R.drawable.user_23_avatar;

    private static final int USER_ID_23 = 23;
    private static final String USER_NAME_23 = "Илья Шалфеев";
    private static final int USER_AVATAR_23 = R.drawable.user_24_avatar;

    private static final int USER_ID_24 = 24;
    private static final String USER_NAME_24 = "Яков Мальвин";
    private static final int USER_AVATAR_24 = R.drawable.user_25_avatar;

    private static final int USER_ID_25 = 25;
    private static final String USER_NAME_25 = "Эмиль Тагиров";
    private static final int USER_AVATAR_25 = R.drawable.user_26_avatar;

    private static final int USER_ID_26 = 26;
    private static final String USER_NAME_26 = "Валерий Ландышев";
    private static final int USER_AVATAR_26 = R.drawable.user_27_avatar;

    private static final int USER_ID_27 = 27;
    private static final String USER_NAME_27 = "Марк Лютиков";
    private static final int USER_AVATAR_27 = R.drawable.user_28_avatar;

    private static final int USER_ID_28 = 28;
    private static final String USER_NAME_28 = "Родион Чабреченко";
    private static final int USER_AVATAR_28 = R.drawable.user_29_avatar;

    private static final int USER_ID_29 = 29;
    private static final String USER_NAME_29 = "Платон Вереснев";
    private static final int USER_AVATAR_29 = R.drawable.user_30_avatar;

    private static final int USER_ID_30 = 30;
    private static final String USER_NAME_30 = "Leo Marten";
    private static final int USER_AVATAR_30 = R.drawable.user_31_avatar;

    private static final int USER_ID_31 = 31;
    private static final String USER_NAME_31 = "Савва Клюквин";
    private static final int USER_AVATAR_31 = R.drawable.user_32_avatar;

    private static final int USER_ID_32 = 32;
    private static final String USER_NAME_32 = "Тихон Брусникин";
    private static final int USER_AVATAR_32 = R.drawable.user_33_avatar;

    private static final int USER_ID_33 = 33;
    private static final String USER_NAME_33 = "Карим Нуриев";
    private static final int USER_AVATAR_33 = R.drawable.user_34_avatar;

    private static final int USER_ID_34 = 34;
    private static final String USER_NAME_34 = "Гоша Церетадзе";
    private static final int USER_AVATAR_34 = R.drawable.user_35_avatar;

    private static final int USER_ID_35 = 35;
    private static final String USER_NAME_35 = "Аким Ковальчук";
    private static final int USER_AVATAR_35 = R.drawable.user_36_avatar;

    private static final int USER_ID_36 = 36;
    private static final String USER_NAME_36 = "Жора Малинов";
    private static final int USER_AVATAR_36 = R.drawable.user_37_avatar;

    private static final int USER_ID_37 = 37;
    private static final String USER_NAME_37 = "Гордеев Лукьян";
    private static final int USER_AVATAR_37 = R.drawable.user_38_avatar;

    private static final int USER_ID_38 = 38;
    private static final String USER_NAME_38 = "Потап Кедров";
    private static final int USER_AVATAR_38 = R.drawable.user_39_avatar;

    private static final int USER_ID_39 = 39;
    private static final String USER_NAME_39 = "Адам Ланге";
    private static final int USER_AVATAR_39 = R.drawable.user_40_avatar;

    private static final int USER_ID_40 = 40;
    private static final String USER_NAME_40 = "Nick Holmwood";
    private static final int USER_AVATAR_40 = R.drawable.user_41_avatar;

    private static final int USER_ID_41 = 41;
    private static final String USER_NAME_41 = "Ринат Галимзянов";
    private static final int USER_AVATAR_41 = R.drawable.user_42_avatar;

    private static final int USER_ID_42 = 42;
    private static final String USER_NAME_42 = " Всеволод Гончаренко";
    private static final int USER_AVATAR_42 = R.drawable.user_43_avatar;

    private static final int USER_ID_43 = 43;
    private static final String USER_NAME_43 = "Архип Соболев";
    private static final int USER_AVATAR_43 = R.drawable.user_44_avatar;

    private static final int USER_ID_44 = 44;
    private static final String USER_NAME_44 = "Прохор Бондаренко";
    private static final int USER_AVATAR_44 = R.drawable.user_45_avatar;

    private static final int USER_ID_45 = 45;
    private static final String USER_NAME_45 = "Орест Мельничук";
    private static final int USER_AVATAR_45 = R.drawable.user_46_avatar;

    private static final int USER_ID_46 = 46;
    private static final String USER_NAME_46 = "Любомир Гнатенко";
    private static final int USER_AVATAR_46 = R.drawable.user_47_avatar;

    private static final int USER_ID_47 = 47;
    private static final String USER_NAME_47 = "Мирон Беловежский";
    private static final int USER_AVATAR_47 = R.drawable.user_48_avatar;

    private static final int USER_ID_48 = 48;
    private static final String USER_NAME_48 = "Ярослав Петренко";
    private static final int USER_AVATAR_48 = R.drawable.user_49_avatar;

    private static final int USER_ID_49 = 49;
    private static final String USER_NAME_49 = "Никита Князев";
    private static final int USER_AVATAR_49 = R.drawable.user_50_avatar;

    /**
     * From here to the row with suffix 61, the declarations are not in numeric order, and avatar
     * constants sit beside names with a neighbouring suffix. This does not affect pairing, because
     * the lists below reference each constant by its suffix. Index 50 still combines USER_ID_50,
     * USER_NAME_50 and USER_AVATAR_50, which is user_51_avatar.
     */
    private static final int USER_ID_50 = 50;
    private static final String USER_NAME_50 = "Геннадий Квадратов";
    private static final int USER_AVATAR_51 = R.drawable.user_52_avatar;

    /**
     * Declared between suffixes 50 and 51, but this constant enters usersIds only at index 60,
     * between the constants with suffixes 59 and 61.
     */
    private static final int USER_ID_60 = 60;
    private static final String USER_NAME_60 = "Ерофей Думов";
    private static final int USER_AVATAR_50 = R.drawable.user_51_avatar;

    private static final int USER_ID_51 = 51;
    private static final String USER_NAME_51 = "Святослав Сидоров";
    private static final int USER_AVATAR_52 = R.drawable.user_53_avatar;

    private static final int USER_ID_52 = 52;
    private static final String USER_NAME_52 = "Костя Харитонов";
    private static final int USER_AVATAR_53 = R.drawable.user_54_avatar;

    private static final int USER_ID_53 = 53;
    private static final String USER_NAME_53 = "Макар Воробьёв";
    private static final int USER_AVATAR_54 = R.drawable.user_55_avatar;

    private static final int USER_ID_54 = 54;
    private static final String USER_NAME_54 = "Демьян Пустынин";
    private static final int USER_AVATAR_55 = R.drawable.user_56_avatar;

    private static final int USER_ID_55 = 55;
    private static final String USER_NAME_55 = "Кузьма Загорский";
    private static final int USER_AVATAR_56 = R.drawable.user_57_avatar;

    private static final int USER_ID_56 = 56;
    private static final String USER_NAME_56 = "Brook Oliver";
    private static final int USER_AVATAR_57 = R.drawable.user_58_avatar;

    private static final int USER_ID_57 = 57;
    private static final String USER_NAME_57 = "Серафим Подгорнов";
    private static final int USER_AVATAR_58 = R.drawable.user_59_avatar;

    private static final int USER_ID_58 = 58;
    private static final String USER_NAME_58 = "Трофим Сотниченко";
    private static final int USER_AVATAR_59 = R.drawable.user_60_avatar;

    private static final int USER_ID_59 = 59;
    private static final String USER_NAME_59 = "Федя Ласточкин";
    private static final int USER_AVATAR_60 = R.drawable.user_61_avatar;

    private static final int USER_ID_61 = 61;
    private static final String USER_NAME_61 = "Руслан Алиханов";
    private static final int USER_AVATAR_61 = R.drawable.user_62_avatar;

    private static final int USER_ID_62 = 62;
    private static final String USER_NAME_62 = "Данило Вишневський";
    private static final int USER_AVATAR_62 = R.drawable.user_63_avatar;

    private static final int USER_ID_63 = 63;
    private static final String USER_NAME_63 = "Ольга Листова";
    private static final int USER_AVATAR_63 = R.drawable.user_64_avatar;

    private static final int USER_ID_64 = 64;
    private static final String USER_NAME_64 = "Вениамин Пшеничко";
    private static final int USER_AVATAR_64 = R.drawable.user_65_avatar;

    private static final int USER_ID_65 = 65;
    private static final String USER_NAME_65 = "Аристарх Ужов";
    private static final int USER_AVATAR_65 = R.drawable.user_66_avatar;

    private static final int USER_ID_66 = 66;
    private static final String USER_NAME_66 = "Вениамин Пшеничко";
    private static final int USER_AVATAR_66 = R.drawable.user_67_avatar;

    private static final int USER_ID_67 = 67;
    private static final String USER_NAME_67 = "Аристарх Ужов";
    private static final int USER_AVATAR_67 = R.drawable.user_68_avatar;

    private static final int USER_ID_68 = 68;
    private static final String USER_NAME_68 = "Игнат Ключник";
    private static final int USER_AVATAR_68 = R.drawable.user_69_avatar;

    private static final int USER_ID_69 = 69;
    private static final String USER_NAME_69 = "Ержан Тулегенов";
    private static final int USER_AVATAR_69 = R.drawable.user_70_avatar;

    private static final int USER_ID_70 = 70;
    private static final String USER_NAME_70 = "Харитон Сазонов";
    private static final int USER_AVATAR_70 = R.drawable.user_71_avatar;

    private static final int USER_ID_71 = 71;
    private static final String USER_NAME_71 = "Игнатий Петрович";
    private static final int USER_AVATAR_71 = R.drawable.user_72_avatar;

    private static final int USER_ID_72 = 72;
    private static final String USER_NAME_72 = "Евсей Холодюк";
    private static final int USER_AVATAR_72 = R.drawable.user_73_avatar;

    private static final int USER_ID_73 = 73;
    private static final String USER_NAME_73 = "Клим Травин";
    private static final int USER_AVATAR_73 = R.drawable.user_74_avatar;

    private static final int USER_ID_74 = 74;
    private static final String USER_NAME_74 = "Бауыржан Есенов";
    private static final int USER_AVATAR_74 = R.drawable.user_75_avatar;

    private static final int USER_ID_75 = 75;
    private static final String USER_NAME_75 = "Тимофей Ильич";
    private static final int USER_AVATAR_75 = R.drawable.user_76_avatar;

    private static final int USER_ID_76 = 76;
    private static final String USER_NAME_76 = "Венедикт Лисицын";
    private static final int USER_AVATAR_76 = R.drawable.user_77_avatar;

    private static final int USER_ID_77 = 77;
    private static final String USER_NAME_77 = "Мартын Чибисов";
    private static final int USER_AVATAR_77 = R.drawable.user_78_avatar;

    private static final int USER_ID_78 = 78;
    private static final String USER_NAME_78 = "Фома Лугов";
    private static final int USER_AVATAR_78 = R.drawable.user_79_avatar;

    private static final int USER_ID_79 = 79;
    private static final String USER_NAME_79 = "Панкрат Долинский";
    private static final int USER_AVATAR_79 = R.drawable.user_80_avatar;

    private static final int USER_ID_80 = 80;
    private static final String USER_NAME_80 = "Марина Пирогова";
    private static final int USER_AVATAR_80 = R.drawable.user_81_avatar;

    private static final int USER_ID_81 = 81;
    private static final String USER_NAME_81 = "Азат Ураев";
    private static final int USER_AVATAR_81 = R.drawable.user_82_avatar;

    private static final int USER_ID_82 = 82;
    private static final String USER_NAME_82 = "Афанасий Серов";
    private static final int USER_AVATAR_82 = R.drawable.user_83_avatar;

    private static final int USER_ID_83 = 83;
    private static final String USER_NAME_83 = "Никанор Пекаревич";
    private static final int USER_AVATAR_83 = R.drawable.user_84_avatar;

    private static final int USER_ID_84 = 84;
    private static final String USER_NAME_84 = "Самуил Графинин";
    private static final int USER_AVATAR_84 = R.drawable.user_85_avatar;

    private static final int USER_ID_85 = 85;
    private static final String USER_NAME_85 = "Варлам Соломенко";
    private static final int USER_AVATAR_85 = R.drawable.user_86_avatar;

    private static final int USER_ID_86 = 86;
    private static final String USER_NAME_86 = "Ипполит Косичкин";
    private static final int USER_AVATAR_86 = R.drawable.user_87_avatar;

    private static final int USER_ID_87 = 87;
    private static final String USER_NAME_87 = "Евграф Новелов";
    private static final int USER_AVATAR_87 = R.drawable.user_88_avatar;

    private static final int USER_ID_88 = 88;
    private static final String USER_NAME_88 = "Мефодий Зубов";
    private static final int USER_AVATAR_88 = R.drawable.user_89_avatar;

    private static final int USER_ID_89 = 89;
    private static final String USER_NAME_89 = "Кондрат Грушенко";
    private static final int USER_AVATAR_89 = R.drawable.user_90_avatar;

    private static final int USER_ID_90 = 90;
    private static final String USER_NAME_90 = "Порфирий Погодин";
    private static final int USER_AVATAR_90 = R.drawable.user_91_avatar;

    private static final int USER_ID_91 = 91;
    private static final String USER_NAME_91 = "Парфён Зайченко";
    private static final int USER_AVATAR_91 = R.drawable.user_92_avatar;

    private static final int USER_ID_92 = 92;
    private static final String USER_NAME_92 = "Вера Лаптева";
    private static final int USER_AVATAR_92 = R.drawable.user_93_avatar;

    private static final int USER_ID_93 = 93;
    private static final String USER_NAME_93 = "Ювеналий Матросов";
    private static final int USER_AVATAR_93 = R.drawable.user_94_avatar;

    private static final int USER_ID_94 = 94;
    private static final String USER_NAME_94 = "Онисим Лаврентьев";
    private static final int USER_AVATAR_94 = R.drawable.user_95_avatar;

    private static final int USER_ID_95 = 95;
    private static final String USER_NAME_95 = "Северин Агеев";
    private static final int USER_AVATAR_95 = R.drawable.user_96_avatar;

    private static final int USER_ID_96 = 96;
    private static final String USER_NAME_96 = "Капитон Мудров";
    private static final int USER_AVATAR_96 = R.drawable.user_97_avatar;

    private static final int USER_ID_97 = 97;
    private static final String USER_NAME_97 = "Агафон Полевой";
    private static final int USER_AVATAR_97 = R.drawable.user_98_avatar;

    private static final int USER_ID_98 = 98;
    private static final String USER_NAME_98 = "Феоктист Шахматов";
    private static final int USER_AVATAR_98 = R.drawable.user_99_avatar;

    /**
     * The last row, suffix 99, sets the table size at 100. createRandomUser takes its range from
     * usersIds.size(), so adding a row to all three lists together widens the random range without
     * any other change.
     */
    private static final int USER_ID_99 = 99;
    private static final String USER_NAME_99 = "Вавила Сырников";
    private static final int USER_AVATAR_99 = R.drawable.user_100_avatar;

    /**
     * Ids in ascending suffix order. Because each id constant equals its suffix, the value at
     * index i is i for all 100 entries, which is why createUserWithId(i) returns a user whose id
     * is i. Arrays.asList gives a fixed-size list backed by an array, so set works but add and
     * remove throw UnsupportedOperationException.
     */
    private static List<Integer> usersIds = Arrays.asList(USER_ID_0, USER_ID_1, USER_ID_2, USER_ID_3,
            USER_ID_4, USER_ID_5, USER_ID_6, USER_ID_7, USER_ID_8, USER_ID_9, USER_ID_10, USER_ID_11,
            USER_ID_12, USER_ID_13, USER_ID_14, USER_ID_15, USER_ID_16, USER_ID_17, USER_ID_18, USER_ID_19,
            USER_ID_20, USER_ID_21, USER_ID_22, USER_ID_23, USER_ID_24, USER_ID_25, USER_ID_26, USER_ID_27,
            USER_ID_28, USER_ID_29, USER_ID_30, USER_ID_31, USER_ID_32, USER_ID_33, USER_ID_34, USER_ID_35,
            USER_ID_36, USER_ID_37, USER_ID_38, USER_ID_39, USER_ID_40, USER_ID_41, USER_ID_42, USER_ID_43,
            USER_ID_44, USER_ID_45, USER_ID_46, USER_ID_47, USER_ID_48, USER_ID_49, USER_ID_50, USER_ID_51,
            USER_ID_52, USER_ID_53, USER_ID_54, USER_ID_55, USER_ID_56, USER_ID_57, USER_ID_58, USER_ID_59,
            USER_ID_60, USER_ID_61, USER_ID_62, USER_ID_63, USER_ID_64, USER_ID_65, USER_ID_66, USER_ID_67,
            USER_ID_68, USER_ID_69, USER_ID_70, USER_ID_71, USER_ID_72, USER_ID_73, USER_ID_74, USER_ID_75,
            USER_ID_76, USER_ID_77, USER_ID_78, USER_ID_79, USER_ID_80, USER_ID_81, USER_ID_82, USER_ID_83,
            USER_ID_84, USER_ID_85, USER_ID_86, USER_ID_87, USER_ID_88, USER_ID_89, USER_ID_90, USER_ID_91,
            USER_ID_92, USER_ID_93, USER_ID_94, USER_ID_95, USER_ID_96, USER_ID_97, USER_ID_98, USER_ID_99);

    /**
     * Names in the same index order as usersIds. The entry at index i must belong to the user
     * whose id sits at index i in usersIds, since both factories read one position from every
     * list. Reordering one list without the others would pair names with the wrong ids and
     * avatars.
     */
    private static List<String> usersNames = Arrays.asList(USER_NAME_0, USER_NAME_1, USER_NAME_2, USER_NAME_3,
            USER_NAME_4, USER_NAME_5, USER_NAME_6, USER_NAME_7, USER_NAME_8, USER_NAME_9, USER_NAME_10, USER_NAME_11,
            USER_NAME_12, USER_NAME_13, USER_NAME_14, USER_NAME_15, USER_NAME_16, USER_NAME_17, USER_NAME_18, USER_NAME_19,
            USER_NAME_20, USER_NAME_21, USER_NAME_22, USER_NAME_23, USER_NAME_24, USER_NAME_25, USER_NAME_26, USER_NAME_27,
            USER_NAME_28, USER_NAME_29, USER_NAME_30, USER_NAME_31, USER_NAME_32, USER_NAME_33, USER_NAME_34, USER_NAME_35,
            USER_NAME_36, USER_NAME_37, USER_NAME_38, USER_NAME_39, USER_NAME_40, USER_NAME_41, USER_NAME_42, USER_NAME_43,
            USER_NAME_44, USER_NAME_45, USER_NAME_46, USER_NAME_47, USER_NAME_48, USER_NAME_49, USER_NAME_50, USER_NAME_51,
            USER_NAME_52, USER_NAME_53, USER_NAME_54, USER_NAME_55, USER_NAME_56, USER_NAME_57, USER_NAME_58, USER_NAME_59,
            USER_NAME_60, USER_NAME_61, USER_NAME_62, USER_NAME_63, USER_NAME_64, USER_NAME_65, USER_NAME_66, USER_NAME_67,
            USER_NAME_68, USER_NAME_69, USER_NAME_70, USER_NAME_71, USER_NAME_72, USER_NAME_73, USER_NAME_74,
            USER_NAME_75, USER_NAME_76, USER_NAME_77, USER_NAME_78, USER_NAME_79, USER_NAME_80, USER_NAME_81, USER_NAME_82,
            USER_NAME_83, USER_NAME_84, USER_NAME_85, USER_NAME_86, USER_NAME_87, USER_NAME_88, USER_NAME_89, USER_NAME_90,
            USER_NAME_91, USER_NAME_92, USER_NAME_93, USER_NAME_94, USER_NAME_95, USER_NAME_96, USER_NAME_97, USER_NAME_98,
            USER_NAME_99);

    /**
     * Drawable resource ids in suffix order. Its size must equal that of the other two lists,
     * because createRandomUser takes its range from usersIds.size() alone. A shorter list here
     * would make get throw for the highest indexes.
     */
    private static List<Integer> usersAvatars = Arrays.asList(USER_AVATAR_0, USER_AVATAR_1, USER_AVATAR_2,
            USER_AVATAR_3, USER_AVATAR_4, USER_AVATAR_5, USER_AVATAR_6, USER_AVATAR_7, USER_AVATAR_8, USER_AVATAR_9,
            USER_AVATAR_10,  USER_AVATAR_11, USER_AVATAR_12, USER_AVATAR_13, USER_AVATAR_14, USER_AVATAR_15,
            USER_AVATAR_16, USER_AVATAR_17, USER_AVATAR_18, USER_AVATAR_19, USER_AVATAR_20, USER_AVATAR_21,
            USER_AVATAR_22, USER_AVATAR_23, USER_AVATAR_24, USER_AVATAR_25, USER_AVATAR_26, USER_AVATAR_27,
            USER_AVATAR_28, USER_AVATAR_29, USER_AVATAR_30, USER_AVATAR_31, USER_AVATAR_32, USER_AVATAR_33,
            USER_AVATAR_34, USER_AVATAR_35, USER_AVATAR_36, USER_AVATAR_37, USER_AVATAR_38, USER_AVATAR_39,
            USER_AVATAR_40, USER_AVATAR_41, USER_AVATAR_42, USER_AVATAR_43, USER_AVATAR_44, USER_AVATAR_45,
            USER_AVATAR_46, USER_AVATAR_47, USER_AVATAR_48, USER_AVATAR_49, USER_AVATAR_50, USER_AVATAR_51,
            USER_AVATAR_52, USER_AVATAR_53, USER_AVATAR_54, USER_AVATAR_55, USER_AVATAR_56, USER_AVATAR_57,
            USER_AVATAR_58, USER_AVATAR_59, USER_AVATAR_60, USER_AVATAR_61, USER_AVATAR_62, USER_AVATAR_63,
            USER_AVATAR_64, USER_AVATAR_65, USER_AVATAR_66, USER_AVATAR_67, USER_AVATAR_68, USER_AVATAR_69,
            USER_AVATAR_70, USER_AVATAR_71, USER_AVATAR_72, USER_AVATAR_73, USER_AVATAR_74, USER_AVATAR_75,
            USER_AVATAR_76, USER_AVATAR_77, USER_AVATAR_78, USER_AVATAR_79, USER_AVATAR_80, USER_AVATAR_81,
            USER_AVATAR_82, USER_AVATAR_83, USER_AVATAR_84, USER_AVATAR_85, USER_AVATAR_86, USER_AVATAR_87,
            USER_AVATAR_88, USER_AVATAR_89, USER_AVATAR_90, USER_AVATAR_91, USER_AVATAR_92, USER_AVATAR_93,
            USER_AVATAR_94, USER_AVATAR_95, USER_AVATAR_96, USER_AVATAR_97, USER_AVATAR_98, USER_AVATAR_99);

    /**
     * Holds the value read from usersIds when the user is built by a factory. The constructor and
     * setter accept any int, so outside the factories the id need not lie in 0..99.
     */
    private int id;
    /**
     * Display name as given. The constructor and setter accept null and store it unchanged, and
     * getName returns it as stored.
     */
    private String name;
    /**
     * An Android drawable resource id, not an image. Callers resolve it to a picture themselves,
     * and a value that names no drawable is stored here without any check.
     */
    private int userAvatar;

    /**
     * Returns the id as stored; for a factory-built user it also equals the row index the user was
     * built from.
     */
    public int getId() {
        return id;
    }

    /**
     * Setters change only this instance, not the static lists, so a later factory call for the
     * same index still returns the original row values.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored resource id as an int. Loading the actual drawable needs an Android
     * Context or view, which this class does not hold.
     */
    public int getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(int userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * Stores the three values as given, with no validation. Both factories create users through
     * this constructor, so any check placed here would apply to them as well.
     */
    public CargoSocialEvidenceUser(int id, String name, int userAvatar) {
        this.id = id;
        this.name = name;
        this.userAvatar = userAvatar;
    }

    /**
     * Returns a new user built from a row chosen by a pseudo-random index. Repeated calls can
     * return the same row, since nothing records earlier picks, and each call yields a distinct
     * object even when the values match.
     */
    public static CargoSocialEvidenceUser createRandomUser() {
        // A new Random is created on each call with the JDK's default seeding, so no random state
        // is kept between calls in this class.
        Random random = new Random();
        // nextInt can be negative, and % keeps the sign of the dividend, so with a size of 100 the
        // remainder lies in -99..99 and Math.abs maps it into 0..99. For example, -1234567 % 100
        // is -67, and abs gives index 67. Taking the remainder first also keeps Math.abs away from
        // Integer.MIN_VALUE, which would stay negative. An empty usersIds would make % divide by
        // zero and throw ArithmeticException.
        int pos = Math.abs(random.nextInt() % usersIds.size());
        // The same pos indexes all three lists, so the id, name and avatar always come from one
        // row. get returns boxed Integer entries, which are unboxed to int for the constructor.
        return new CargoSocialEvidenceUser(usersIds.get(pos), usersNames.get(pos), usersAvatars.get(pos));
    }

    /**
     * pos is a list index, not an id to search for. Because ids equal their index, the returned
     * user's id is pos. A value below 0 or above 99 makes get throw an IndexOutOfBoundsException,
     * with no fallback to a default user.
     */
    public static CargoSocialEvidenceUser createUserWithId(int pos) {
        // Reads the three lists at pos exactly as createRandomUser does, so the two factories
        // agree as long as the lists keep equal lengths and matching order.
        return new CargoSocialEvidenceUser(usersIds.get(pos), usersNames.get(pos), usersAvatars.get(pos));
    }
}
