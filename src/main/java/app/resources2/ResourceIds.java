/*
 * Holds a table of integer identifiers as public static fields: one group per letter of the
 * alphabet in upper and lower case, plus a number-pad layout id and two arrays of symbol-layout
 * ids. Nothing here computes anything. Callers read the fields directly by class name, and because
 * the class is abstract and every member is static, no instance is ever needed. None of the fields
 * is final, so each is a plain mutable static set once during class initialization, and any code
 * that assigns one changes what every later reader sees for the rest of the process.
 */
package app.resources2;

import inputmethod.keyboard.keyboardtheme.swiftkey.fonts.fancy.text.R;

/**
 * Integer resource identifiers.
 */
public abstract class ResourceIds
{
    /**
     * Uppercase group: each letter has a bare field plus numbered variants, each a separate field
     * with its own literal. There is no lookup by letter or by index in this class, so a caller
     * must name the exact field it wants, and a wrong name fails at compile time rather than at
     * run time.
     */
    public static int upperA = 0x7F15001B, upperA0 = 0x7F15004F, upperA1 = 0x7F150083, upperA2 = 0x7F1500B7, upperA3 = 0x7F1500EB;
    /**
     * Only A, B and C reach suffix 6 on the uppercase side. Code that walks suffixes 0 to 6 by
     * name must stop at 5 for D through Z, because upperD6 and the like are not declared and would
     * not compile.
     */
    public static int upperA4 = 0x7F150121, upperA5 = 0x7F150157, upperA6 = 0x7F150192;
    /**
     * Within a letter, the values rise with the suffix, and each suffix occupies its own block of
     * values above the previous one. For example, upperB is 0x7F15001C, upperB0 is 0x7F150050 and
     * upperB1 is 0x7F150084, so sorting these fields by value also orders them by suffix.
     */
    public static int upperB = 0x7F15001C, upperB0 = 0x7F150050, upperB1 = 0x7F150084, upperB2 = 0x7F1500B8, upperB3 = 0x7F1500EC;
    public static int upperB4 = 0x7F150122, upperB5 = 0x7F150158, upperB6 = 0x7F150193;
    public static int upperC = 0x7F15001D, upperC0 = 0x7F150051, upperC1 = 0x7F150085, upperC2 = 0x7F1500B9, upperC3 = 0x7F1500ED;
    public static int upperC4 = 0x7F150123, upperC5 = 0x7F150159, upperC6 = 0x7F150194;
    public static int upperD = 0x7F15001E, upperD0 = 0x7F150052, upperD1 = 0x7F150086, upperD2 = 0x7F1500BA, upperD3 = 0x7F1500EE;
    public static int upperD4 = 0x7F150124, upperD5 = 0x7F15015A;
    public static int upperE = 0x7F15001F, upperE0 = 0x7F150053, upperE1 = 0x7F150087, upperE2 = 0x7F1500BB, upperE3 = 0x7F1500EF;
    public static int upperE4 = 0x7F150125, upperE5 = 0x7F15015B;
    public static int upperF = 0x7F150020, upperF0 = 0x7F150054, upperF1 = 0x7F150088, upperF2 = 0x7F1500BC, upperF3 = 0x7F1500F0;
    public static int upperF4 = 0x7F150126, upperF5 = 0x7F15015C;
    public static int upperG = 0x7F150021, upperG0 = 0x7F150055, upperG1 = 0x7F150089, upperG2 = 0x7F1500BD, upperG3 = 0x7F1500F1;
    public static int upperG4 = 0x7F150127, upperG5 = 0x7F15015D;
    public static int upperH = 0x7F150022, upperH0 = 0x7F150056, upperH1 = 0x7F15008A, upperH2 = 0x7F1500BE, upperH3 = 0x7F1500F2;
    public static int upperH4 = 0x7F150128, upperH5 = 0x7F15015E;
    /**
     * The step between neighbouring letters within one suffix is not always one. For example,
     * upperH3 is 0x7F1500F2 while upperI3 is 0x7F1500F4, so no value should be computed from a
     * letter's position; read the named field instead.
     */
    public static int upperI = 0x7F150023, upperI0 = 0x7F150057, upperI1 = 0x7F15008B, upperI2 = 0x7F1500BF, upperI3 = 0x7F1500F4;
    public static int upperI4 = 0x7F150129, upperI5 = 0x7F15015F;
    public static int upperJ = 0x7F150024, upperJ0 = 0x7F150058, upperJ1 = 0x7F15008C, upperJ2 = 0x7F1500C0, upperJ3 = 0x7F1500F5;
    public static int upperJ4 = 0x7F15012A, upperJ5 = 0x7F150160;
    public static int upperK = 0x7F150025, upperK0 = 0x7F150059, upperK1 = 0x7F15008D, upperK2 = 0x7F1500C1, upperK3 = 0x7F1500F6;
    public static int upperK4 = 0x7F15012B, upperK5 = 0x7F150161;
    public static int upperL = 0x7F150026, upperL0 = 0x7F15005A, upperL1 = 0x7F15008E, upperL2 = 0x7F1500C2, upperL3 = 0x7F1500F7;
    public static int upperL4 = 0x7F15012C, upperL5 = 0x7F150163;
    public static int upperM = 0x7F150027, upperM0 = 0x7F15005B, upperM1 = 0x7F15008F, upperM2 = 0x7F1500C3, upperM3 = 0x7F1500F9;
    public static int upperM4 = 0x7F15012D, upperM5 = 0x7F150164;
    public static int upperN = 0x7F150028, upperN0 = 0x7F15005C, upperN1 = 0x7F150090, upperN2 = 0x7F1500C4, upperN3 = 0x7F1500FA;
    public static int upperN4 = 0x7F15012E, upperN5 = 0x7F150165;
    public static int upperO = 0x7F150029, upperO0 = 0x7F15005D, upperO1 = 0x7F150091, upperO2 = 0x7F1500C5, upperO3 = 0x7F1500FB;
    public static int upperO4 = 0x7F15012F, upperO5 = 0x7F150166;
    public static int upperP = 0x7F15002A, upperP0 = 0x7F15005E, upperP1 = 0x7F150092, upperP2 = 0x7F1500C6, upperP3 = 0x7F1500FC;
    public static int upperP4 = 0x7F150130, upperP5 = 0x7F150167;
    public static int upperQ = 0x7F15002B, upperQ0 = 0x7F15005F, upperQ1 = 0x7F150093, upperQ2 = 0x7F1500C7, upperQ3 = 0x7F1500FD;
    public static int upperQ4 = 0x7F150131, upperQ5 = 0x7F150168;
    public static int upperR = 0x7F15002C, upperR0 = 0x7F150060, upperR1 = 0x7F150094, upperR2 = 0x7F1500C8, upperR3 = 0x7F1500FE;
    public static int upperR4 = 0x7F150132, upperR5 = 0x7F150169;
    public static int upperS = 0x7F15002D, upperS0 = 0x7F150061, upperS1 = 0x7F150095, upperS2 = 0x7F1500C9, upperS3 = 0x7F1500FF;
    public static int upperS4 = 0x7F150133, upperS5 = 0x7F15016A;
    public static int upperT = 0x7F15002E, upperT0 = 0x7F150062, upperT1 = 0x7F150096, upperT2 = 0x7F1500CA, upperT3 = 0x7F150100;
    public static int upperT4 = 0x7F150134, upperT5 = 0x7F15016B;
    public static int upperU = 0x7F15002F, upperU0 = 0x7F150063, upperU1 = 0x7F150097, upperU2 = 0x7F1500CB, upperU3 = 0x7F150101;
    public static int upperU4 = 0x7F150135, upperU5 = 0x7F15016C;
    public static int upperV = 0x7F150030, upperV0 = 0x7F150064, upperV1 = 0x7F150098, upperV2 = 0x7F1500CC, upperV3 = 0x7F150102;
    public static int upperV4 = 0x7F150136, upperV5 = 0x7F15016D;
    public static int upperW = 0x7F150031, upperW0 = 0x7F150065, upperW1 = 0x7F150099, upperW2 = 0x7F1500CD, upperW3 = 0x7F150103;
    public static int upperW4 = 0x7F150138, upperW5 = 0x7F15016E;
    public static int upperX = 0x7F150032, upperX0 = 0x7F150066, upperX1 = 0x7F15009A, upperX2 = 0x7F1500CE, upperX3 = 0x7F150104;
    public static int upperX4 = 0x7F150139, upperX5 = 0x7F150170;
    public static int upperY = 0x7F150033, upperY0 = 0x7F150067, upperY1 = 0x7F15009B, upperY2 = 0x7F1500CF, upperY3 = 0x7F150105;
    public static int upperY4 = 0x7F15013A, upperY5 = 0x7F150171;
    public static int upperZ = 0x7F150034, upperZ0 = 0x7F150068, upperZ1 = 0x7F15009C, upperZ2 = 0x7F1500D0, upperZ3 = 0x7F150106;
    /**
     * Every literal in the table shares the upper half 0x7F15 and stays below 0x80000000, so each
     * field holds a positive int. Comparisons or sorts on these values therefore never meet a sign
     * flip.
     */
    public static int upperZ4 = 0x7F15013B, upperZ5 = 0x7F150172;

    /**
     * Lowercase group: unlike the uppercase side, every letter from a to z has suffixes 0 through
     * 6. Any table or switch that covers all 26 lowercase letters can therefore use the same
     * suffix range for each one.
     */
    public static int lowerA = 0x7F150000, lowerA0 = 0x7F150035, lowerA1 = 0x7F150069, lowerA2 = 0x7F15009D, lowerA3 = 0x7F1500D1;
    /**
     * The bare lowercase fields hold the lowest values in the whole table, starting at 0x7F150000
     * for lowerA and ending at 0x7F15001A for lowerZ. Both ends sit below upperA at 0x7F15001B, so
     * the bare lowercase block comes first when fields are ordered by value.
     */
    public static int lowerA4 = 0x7F150107, lowerA5 = 0x7F15013C, lowerA6 = 0x7F150173;
    public static int lowerB = 0x7F150001, lowerB0 = 0x7F150036, lowerB1 = 0x7F15006A, lowerB2 = 0x7F15009E, lowerB3 = 0x7F1500D2;
    public static int lowerB4 = 0x7F150108, lowerB5 = 0x7F15013D, lowerB6 = 0x7F150174;
    public static int lowerC = 0x7F150003, lowerC0 = 0x7F150037, lowerC1 = 0x7F15006B, lowerC2 = 0x7F15009F, lowerC3 = 0x7F1500D3;
    public static int lowerC4 = 0x7F150109, lowerC5 = 0x7F15013E, lowerC6 = 0x7F150175;
    public static int lowerD = 0x7F150004, lowerD0 = 0x7F150038, lowerD1 = 0x7F15006C, lowerD2 = 0x7F1500A0, lowerD3 = 0x7F1500D4;
    public static int lowerD4 = 0x7F15010A, lowerD5 = 0x7F15013F, lowerD6 = 0x7F150176;
    public static int lowerE = 0x7F150005, lowerE0 = 0x7F150039, lowerE1 = 0x7F15006D, lowerE2 = 0x7F1500A1, lowerE3 = 0x7F1500D5;
    public static int lowerE4 = 0x7F15010B, lowerE5 = 0x7F150140, lowerE6 = 0x7F150177;
    public static int lowerF = 0x7F150006, lowerF0 = 0x7F15003A, lowerF1 = 0x7F15006E, lowerF2 = 0x7F1500A2, lowerF3 = 0x7F1500D6;
    public static int lowerF4 = 0x7F15010C, lowerF5 = 0x7F150141, lowerF6 = 0x7F150178;
    public static int lowerG = 0x7F150007, lowerG0 = 0x7F15003B, lowerG1 = 0x7F15006F, lowerG2 = 0x7F1500A3, lowerG3 = 0x7F1500D7;
    public static int lowerG4 = 0x7F15010D, lowerG5 = 0x7F150142, lowerG6 = 0x7F150179;
    public static int lowerH = 0x7F150008, lowerH0 = 0x7F15003C, lowerH1 = 0x7F150070, lowerH2 = 0x7F1500A4, lowerH3 = 0x7F1500D8;
    public static int lowerH4 = 0x7F15010E, lowerH5 = 0x7F150143, lowerH6 = 0x7F15017A;
    public static int lowerI = 0x7F150009, lowerI0 = 0x7F15003D, lowerI1 = 0x7F150071, lowerI2 = 0x7F1500A5, lowerI3 = 0x7F1500D9;
    public static int lowerI4 = 0x7F15010F, lowerI5 = 0x7F150144, lowerI6 = 0x7F15017B;
    public static int lowerJ = 0x7F15000A, lowerJ0 = 0x7F15003E, lowerJ1 = 0x7F150072, lowerJ2 = 0x7F1500A6, lowerJ3 = 0x7F1500DA;
    /**
     * lowerJ6 is 0x7F150181 while lowerI6 is 0x7F15017B, a jump of six rather than one. As on the
     * uppercase side, a letter's value cannot be derived from its neighbour's.
     */
    public static int lowerJ4 = 0x7F150110, lowerJ5 = 0x7F150145, lowerJ6 = 0x7F150181;
    public static int lowerK = 0x7F15000B, lowerK0 = 0x7F15003F, lowerK1 = 0x7F150073, lowerK2 = 0x7F1500A7, lowerK3 = 0x7F1500DB;
    public static int lowerK4 = 0x7F150111, lowerK5 = 0x7F150147, lowerK6 = 0x7F150182;
    public static int lowerL = 0x7F15000C, lowerL0 = 0x7F150040, lowerL1 = 0x7F150074, lowerL2 = 0x7F1500A8, lowerL3 = 0x7F1500DC;
    public static int lowerL4 = 0x7F150112, lowerL5 = 0x7F150148, lowerL6 = 0x7F150183;
    public static int lowerM = 0x7F15000D, lowerM0 = 0x7F150041, lowerM1 = 0x7F150075, lowerM2 = 0x7F1500A9, lowerM3 = 0x7F1500DD;
    public static int lowerM4 = 0x7F150113, lowerM5 = 0x7F150149, lowerM6 = 0x7F150184;
    public static int lowerN = 0x7F15000E, lowerN0 = 0x7F150042, lowerN1 = 0x7F150076, lowerN2 = 0x7F1500AA, lowerN3 = 0x7F1500DE;
    public static int lowerN4 = 0x7F150114, lowerN5 = 0x7F15014A, lowerN6 = 0x7F150185;
    public static int lowerO = 0x7F15000F, lowerO0 = 0x7F150043, lowerO1 = 0x7F150077, lowerO2 = 0x7F1500AB, lowerO3 = 0x7F1500DF;
    public static int lowerO4 = 0x7F150115, lowerO5 = 0x7F15014B, lowerO6 = 0x7F150186;
    public static int lowerP = 0x7F150010, lowerP0 = 0x7F150044, lowerP1 = 0x7F150078, lowerP2 = 0x7F1500AC, lowerP3 = 0x7F1500E0;
    public static int lowerP4 = 0x7F150116, lowerP5 = 0x7F15014C, lowerP6 = 0x7F150187;
    public static int lowerQ = 0x7F150011, lowerQ0 = 0x7F150045, lowerQ1 = 0x7F150079, lowerQ2 = 0x7F1500AD, lowerQ3 = 0x7F1500E1;
    public static int lowerQ4 = 0x7F150117, lowerQ5 = 0x7F15014D, lowerQ6 = 0x7F150188;
    public static int lowerR = 0x7F150012, lowerR0 = 0x7F150046, lowerR1 = 0x7F15007A, lowerR2 = 0x7F1500AE, lowerR3 = 0x7F1500E2;
    public static int lowerR4 = 0x7F150118, lowerR5 = 0x7F15014E, lowerR6 = 0x7F150189;
    public static int lowerS = 0x7F150013, lowerS0 = 0x7F150047, lowerS1 = 0x7F15007B, lowerS2 = 0x7F1500AF, lowerS3 = 0x7F1500E3;
    public static int lowerS4 = 0x7F150119, lowerS5 = 0x7F15014F, lowerS6 = 0x7F15018A;
    public static int lowerT = 0x7F150014, lowerT0 = 0x7F150048, lowerT1 = 0x7F15007C, lowerT2 = 0x7F1500B0, lowerT3 = 0x7F1500E4;
    public static int lowerT4 = 0x7F15011A, lowerT5 = 0x7F150150, lowerT6 = 0x7F15018B;
    public static int lowerU = 0x7F150015, lowerU0 = 0x7F150049, lowerU1 = 0x7F15007D, lowerU2 = 0x7F1500B1, lowerU3 = 0x7F1500E5;
    public static int lowerU4 = 0x7F15011B, lowerU5 = 0x7F150151, lowerU6 = 0x7F15018C;
    public static int lowerV = 0x7F150016, lowerV0 = 0x7F15004A, lowerV1 = 0x7F15007E, lowerV2 = 0x7F1500B2, lowerV3 = 0x7F1500E6;
    public static int lowerV4 = 0x7F15011C, lowerV5 = 0x7F150152, lowerV6 = 0x7F15018D;
    public static int lowerW = 0x7F150017, lowerW0 = 0x7F15004B, lowerW1 = 0x7F15007F, lowerW2 = 0x7F1500B3, lowerW3 = 0x7F1500E7;
    public static int lowerW4 = 0x7F15011D, lowerW5 = 0x7F150153, lowerW6 = 0x7F15018E;
    public static int lowerX = 0x7F150018, lowerX0 = 0x7F15004C, lowerX1 = 0x7F150080, lowerX2 = 0x7F1500B4, lowerX3 = 0x7F1500E8;
    public static int lowerX4 = 0x7F15011E, lowerX5 = 0x7F150154, lowerX6 = 0x7F15018F;
    public static int lowerY = 0x7F150019, lowerY0 = 0x7F15004D, lowerY1 = 0x7F150081, lowerY2 = 0x7F1500B5, lowerY3 = 0x7F1500E9;
    public static int lowerY4 = 0x7F15011F, lowerY5 = 0x7F150155, lowerY6 = 0x7F150190;
    public static int lowerZ = 0x7F15001A, lowerZ0 = 0x7F15004E, lowerZ1 = 0x7F150082, lowerZ2 = 0x7F1500B6, lowerZ3 = 0x7F1500EA;
    /**
     * The suffix-6 block is shared by both cases: lowerA6 through lowerZ6 run from 0x7F150173 to
     * 0x7F150191, and upperA6 through upperC6 follow at 0x7F150192 to 0x7F150194. Every suffix-6
     * field therefore sorts after every suffix-5 field, whatever its case.
     */
    public static int lowerZ4 = 0x7F150120, lowerZ5 = 0x7F150156, lowerZ6 = 0x7F150191;


    /**
     * Keyboard layouts (R.xml): the number pad, and the symbol pages per keyboard mode, main and
     * shifted.
     */
    public static int numberPad = R.xml.number_pad;
    /**
     * All five slots hold R.xml.symbols, so any index from 0 to 4 returns the same layout. Any
     * index outside that range throws ArrayIndexOutOfBoundsException. Because both the field and
     * the array are mutable, a single slot can be replaced to change one mode's layout while the
     * other four keep the shared value.
     */
    public static int[] symbolLayoutIds = {R.xml.symbols, R.xml.symbols, R.xml.symbols, R.xml.symbols, R.xml.symbols};
    /**
     * Mirrors symbolLayoutIds slot for slot, with R.xml.symbols_alt in every position. A caller
     * switching between the two pages should use the same index in both arrays, and keeping the
     * two arrays the same length keeps that index valid in either. As with the main array, indices
     * 0 to 4 all return the same layout here.
     */
    public static int[] symbolLayoutIdsAlt = {R.xml.symbols_alt, R.xml.symbols_alt, R.xml.symbols_alt, R.xml.symbols_alt, R.xml.symbols_alt};
}
