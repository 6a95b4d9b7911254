/*
 * Defines the fixed catalogue of tile kinds, each pairing a string with an integer id, and builds
 * static lookup collections over that catalogue once, during class initialisation. Callers turn an
 * integer back into its constant through allTypesAndIds and test a constant against category sets
 * such as wallTiles, waterTiles, cannonTiles or burnableTiles. They can also read ordered lists
 * whose repeated entries raise a constant's share whenever a caller picks uniformly by index.
 * getTilesForBiome maps a biome number to one of six of those lists, and getRedCannon and
 * getRegularCannon swap a cannon constant between its plain and red forms. Each collection comes
 * from a private factory method run by a static field initializer, and all of them are shared,
 * mutable instances.
 */
package com.prirovia.ramparted.gamemodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declaration order only affects values() and ordinal(); the int id is set separately, so ids do
 * not follow that order and leave gaps. For example, the red cannons take 996 to 999 while the
 * constants around them use 162 to 200, and nothing uses 3 to 6, 37 to 40 or 179. Any new constant
 * needs an id that no other constant uses, because allTypesAndIds keeps only one constant per id.
 */
public enum TileType {
    /**
     * NONE has id 0, so allTypesAndIds.get(0) returns NONE rather than null; a lookup gives null
     * only for an id no constant carries, such as 3 or 179.
     */
    NONE("alpha", 0),
    GOLD02("gold03", 1),
    /**
     * BROWN_FLOOR is not in wallTiles, but it is the first entry of playerWallTilesForAI, so code
     * using the AI set treats this floor as part of the brown structure.
     */
    BROWN_FLOOR("brownFloor05", 2),
    BROWN_WALL_DOWN_END("brownWallBottomEndSolid", 7),
    BROWN_WALL_BOTTOM_LEFT("brownWallBottomLeftSolid", 8),
    BROWN_WALL_BOTTOM_RIGHT("brownWallBottomRightSolid", 9),
    BROWN_WALL_FOUR_WAY("brownWallFourWay01", 10),
    BROWN_WALL_L_DOWN("brownWallLDown", 11),
    BROWN_WALL_LEFT_END("brownWallLeftEndSolid", 12),
    BROWN_WALL_LEFT_RIGHT("brownWallLeftRightAlpha", 13),
    BROWN_WALL_L_LEFT("brownWallLLeft", 14),
    BROWN_WALL_L_RIGHT("brownWallLRight", 15),
    BROWN_WALL_L_UP("brownWallLUpSolid", 16),
    BROWN_WALL_RIGHT_END("brownWallRightEndSolid", 17),
    BROWN_WALL_SINGLE("brownWallSingle02", 18),
    BROWN_WALL_UP_END("brownWallTopEnd", 19),
    BROWN_WALL_TOP_LEFT("brownWallTopLeft", 20),
    BROWN_WALL_TOP_RIGHT("brownWallTopRight01", 21),
    BROWN_WALL_UP_DOWN("brownWallUpDown", 22),
    RUBBLE01("rubble05", 23),
    RUBBLE02("rubble06", 24),
    RUBBLE03("rubble07", 25),
    RUBBLE04("rubble08", 26),
    OGRE_HUT01("ogreHut01", 27),
    OGRE_HUT02("ogreHut02", 28),
    OGRE_HUT03("ogreHut03", 29),
    OGRE_HUT04("ogreHut04", 30),
    OGRE_HUT05("ogreHut05", 31),
    OGRE_HUT06("ogreHut06", 32),
    OGRE_HUT07("ogreHut07", 33),
    OGRE_HUT08("ogreHut08", 34),
    OGRE_HUT09("ogreHut09", 35),
    GREY_FLOOR("greyFloor04", 36),
    /**
     * Each GREY_WALL constant passes the same fileName string as its BROWN_WALL counterpart, for
     * example GREY_WALL_DOWN_END and BROWN_WALL_DOWN_END, so only the id (41 versus 7) and the set
     * membership tell them apart.
     */
    GREY_WALL_DOWN_END("brownWallBottomEndSolid", 41),
    GREY_WALL_BOTTOM_LEFT("brownWallBottomLeftSolid", 42),
    GREY_WALL_BOTTOM_RIGHT("brownWallBottomRightSolid", 43),
    GREY_WALL_FOUR_WAY("brownWallFourWay01", 44),
    GREY_WALL_L_DOWN("brownWallLDown", 45),
    GREY_WALL_LEFT_END("brownWallLeftEndSolid", 46),
    GREY_WALL_LEFT_RIGHT("brownWallLeftRightAlpha", 47),
    GREY_WALL_L_LEFT("brownWallLLeft", 48),
    GREY_WALL_L_RIGHT("brownWallLRight", 49),
    GREY_WALL_L_UP("brownWallLUpSolid", 50),
    GREY_WALL_RIGHT_END("brownWallRightEndSolid", 51),
    GREY_WALL_SINGLE("brownWallSingle02", 52),
    /**
     * The four BLUE_TOWN and four RED_TOWN constants form townTiles; each colour has one constant
     * per corner suffix BL, BR, TL and TR.
     */
    GREY_WALL_UP_END("brownWallTopEnd", 53),
    GREY_WALL_TOP_LEFT("brownWallTopLeft", 54),
    GREY_WALL_TOP_RIGHT("brownWallTopRight01", 55),
    GREY_WALL_UP_DOWN("brownWallUpDown", 56),
    BLUE_TOWN_BL("town01-BL", 57),
    BLUE_TOWN_BR("town01-BR", 58),
    BLUE_TOWN_TL("town01-TL", 59),
    BLUE_TOWN_TR("town01-TR", 60),
    RED_TOWN_BL("town02-BL", 61),
    RED_TOWN_BR("town02-BR", 62),
    RED_TOWN_TL("town02-TL", 63),
    RED_TOWN_TR("town02-TR", 64),
    CHARRED_TREE01("charredTree01", 65),
    CHARRED_TREE02("charredTree02", 66),
    CHARRED_TREE03("charredTree03", 67),
    SHRUB01("shrub01", 68),
    SHRUB02("shrub02", 69),
    SHRUB03("shrub03", 70),
    SHRUB05("shrub05", 71),
    SHRUB_APPLE("shrubAppleDark", 72),
    SHRUB_CLUSTER_DARK("shrubClusterDark", 73),
    SHRUB_DARK01("shrubDark01", 74),
    SHRUB_DARK02("shrubDark02", 75),
    STUMP01("stump01", 76),
    STUMP02("stump02", 77),
    STUMP_CLUSTER01("stumpCluster01", 78),
    STUMP_CLUSTER02("stumpCluster02", 79),
    PINE01("pine01", 80),
    PINE02("pine02", 81),
    PINE03("pine03", 82),
    PINE04("pine04", 83),
    SMALL_FLOWERS01("smallFlowers01", 84),
    SMALL_FLOWERS02("smallFlowers02", 85),
    SMALL_FLOWERS03("smallFlowers03", 86),
    SMALL_FLOWERS04("smallFlowers04", 87),
    SMALL_FLOWERS05("smallFlowers05", 88),
    SMALL_FLOWERS06("smallFlowers06", 89),
    APPLE_TREE_ROUND("appleTreeRound", 90),
    TREE_ROUND01("treeRound01", 91),
    TREE_ROUND02("treeRound02", 92),
    TREE_ROUND03("treeRound03", 93),
    TREE_CLUSTER01("treeCluster01", 94),
    TREE_CLUSTER02("treeCluster02", 95),
    TREE_CLUSTER_DARK("treeClusterDark", 96),
    BOULDER("boulder", 97),
    DEAD_TREE("deadTree", 98),
    FLOWERS_ORANGE("orangeFlowers", 99),
    PEBBLES("pebbles", 100),
    FLOWERS_PINK("pinkFlowers", 101),
    ROCK("rock", 102),
    SMALL_ROCKS("smallRocks", 103),
    TALL_GRASS01("tallGrass01", 104),
    TALL_GRASS02("tallGrass02", 105),
    TALL_GRASS03("tallGrass03", 106),
    TALL_GRASS04("tallGrass04", 107),
    FLOWERS_YELLOW("yellowFlowers", 108),
    MUSHROOMS("mushrooms", 109),
    CACTUS01("cactus01", 110),
    /**
     * WATER01 through WATER_ISLAND02 use the contiguous ids 115 to 161, which is 47 constants, and
     * getWaterTiles adds every one of them to waterTiles.
     */
    FLOWERS01("flowers01", 111),
    FLOWERS02("flowers02", 112),
    FLOWERS02SIMPLE("flowers02Simple", 113),
    FLOWERS03("flowers03", 114),
    WATER01("water01", 115),
    WATER02("water02", 116),
    WATER03("water03", 117),
    WATER04("water04", 118),
    WATER05("water05", 119),
    WATER_BOTTOM("waterBottom", 120),
    WATER_BOTTOM_LEFT("waterBottomLeft", 121),
    WATER_BOTTOM_RIGHT("waterBottomRight", 122),
    WATER_CORNER_BOTTOM_LEFT("waterCornerBottomLeft", 123),
    WATER_CORNER_BOTTOM_RIGHT("waterCornerBottomRight", 124),
    WATER_CORNER_TOP_LEFT("waterCornerTopLeft", 125),
    WATER_CORNER_TOP_RIGHT("waterCornerTopRight", 126),
    WATER_LEFT("waterLeft", 127),
    WATER_RIGHT("waterRight", 128),
    WATER_TOP("waterTop", 129),
    WATER_TOP_LEFT("waterTopLeft", 130),
    WATER_TOP_RIGHT("waterTopRight", 131),
    WATER_ACROSS_LEFT_RIGHT("waterAcrossLR", 132),
    WATER_ACROSS_UP_DOWN("waterAcrossUD", 133),
    WATER_BOTTOM_OPP_TOP_LEFT("waterBottom-oTL", 134),
    WATER_BOTTOM_OPP_TOP_RIGHT("waterBottom-oTR", 135),
    WATER_BOTTOM_LEFT_OPP("waterBottomLeft-opp", 136),
    WATER_BOTTOM_RIGHT_OPP("waterBottomRight-opp", 137),
    WATER_CORNERS_BL_TR("waterCornersBL-TR", 138),
    WATER_CORNERS_TL_BR("waterCornersTL-BR", 139),
    WATER_LEFT_OPP_BR("waterLeft-oBR", 140),
    WATER_LEFT_OPP_TR("waterLeft-oTR", 141),
    WATER_RIGHT_OPP_BL("waterRight-oBL", 142),
    WATER_RIGHT_OPP_TL("waterRight-oTL", 143),
    WATER_TOP_OPP_BL("waterTop-oBL", 144),
    WATER_TOP_OPP_BR("waterTop-oBR", 145),
    WATER_TOP_LEFT_OPP("waterTopLeft-opp", 146),
    WATER_TOP_RIGHT_OPP("waterTopRight-opp", 147),
    WATER_BOTTOM_CORNERS_TOP("waterBottom-topCor", 148),
    WATER_BOTTOM_TWO_CORNERS_OPP("waterBottom-twoCorners", 149),
    WATER_LEFT_CORNERS_RIGHT("waterLeft-corners", 150),
    WATER_LEFT_TWO_CORNERS_OPP("waterLeft-twoCorners", 151),
    WATER_RIGHT_CORNERS_LEFT("waterRight-corners", 152),
    WATER_RIGHT_TWO_CORNERS_OPP("waterRight-twoCorners", 153),
    WATER_TOP_CORNERS_BOTTOM("waterTop-bottomCor", 154),
    WATER_TOP_TWO_CORNERS_OPP("waterTop-twoCorners", 155),
    WATER_BOTTOM_INLET("waterBottomInlet", 156),
    WATER_LEFT_INLET("waterLeftInlet", 157),
    /**
     * Each cannon has a plain and a red form; getRedCannon and getRegularCannon map between the
     * pairs, so adding a cannon variant needs a case in both switches and an entry in
     * getCannonTiles.
     */
    WATER_RIGHT_INLET("waterRightInlet", 158),
    WATER_TOP_INLET("waterTopInlet", 159),
    WATER_ISLAND01("waterIsland01", 160),
    WATER_ISLAND02("waterIsland02", 161),
    CANNON_FAT("cannon01", 162),
    /**
     * The red cannon forms take ids 996 to 999, well outside the 162 to 200 range of their plain
     * partners, so a red form cannot be derived from the plain id by arithmetic and must go
     * through getRedCannon.
     */
    CANNON_FAT_RED("cannon01red", 999),
    CANNON_FAT_REVERSE("cannon01reverse", 199),
    CANNON_FAT_REVERSE_RED("cannon01reverseRed", 998),
    CANNON_FAT_FLIP("cannonFlip01", 163),
    CANNON_FAT_FLIP_RED("cannonFlip01red", 997),
    CANNON_FAT_FLIP_REVERSE("cannonFlip01reverse", 200),
    CANNON_FAT_FLIP_REVERSE_RED("cannonFlip01reverseRed", 996),
    /**
     * The three crystal constants (ids 164 to 166) are the whole of crystalTiles, and they also
     * belong to noDivotTiles together with BOULDER.
     */
    RED_CRYSTAL("redCrystal", 164),
    BLUE_CRYSTAL("blueCrystal02", 165),
    PURPLE_CRYSTAL("purpleCrystal", 166),
    /**
     * RED_FLOOR and BLUE_FLOOR make up creepTiles; getCreepTypePlayer returns RED_FLOOR and
     * getCreepTypeEnemy returns BLUE_FLOOR.
     */
    RED_FLOOR("redFloor02", 167),
    BLUE_FLOOR("blueFloor02", 168),
    /**
     * DIVOT01 to DIVOT10 hold ids 169 to 178, and divotTiles lists all ten in this order, so index
     * k of that list has id 169 + k.
     */
    DIVOT01("divot01", 169),
    DIVOT02("divot02", 170),
    DIVOT03("divot03", 171),
    DIVOT04("divot04", 172),
    DIVOT05("divot05", 173),
    DIVOT06("divot06", 174),
    DIVOT07("divot07", 175),
    DIVOT08("divot08", 176),
    DIVOT09("divot09", 177),
    DIVOT10("divot10", 178),
    /**
     * Id 179 is skipped before this run. These fourteen constants and the five FENCE constants
     * below are the nineteen entries of floorAccentTiles.
     */
    CHURCH("interiorChurch", 180),
    DOME("interiorDome", 181),
    GRANARY("interiorGranary", 182),
    HOUSE01("interiorHouse01", 183),
    HOUSE02("interiorHouse02", 184),
    INN("interiorInn", 185),
    LEANTO("interiorLeanto", 186),
    MONUMENT("interiorMonument", 187),
    SHED("interiorShed", 188),
    STABLES("interiorStables", 189),
    STORAGE("interiorStorage", 190),
    WELL01("interiorWell01", 191),
    WELL02("interiorWell02", 192),
    WORKSHOP("interiorWorkshop", 193),
    FENCE01("fence01", 194),
    FENCE02("fence02", 195),
    FENCE03("fence03", 196),
    FENCE04("fence04", 197),
    FENCE05("fence05", 198),
    /**
     * From here on, ids start at 1001, and each numbered run counts up by one per frame, so frame
     * k of a run has id base + k - 1. For example, EXPLOSION03 is 1001 + 2 = 1003, and FIRE01
     * takes 1009 directly after EXPLOSION08.
     */
    EXPLOSION01("explosion01", 1001),
    EXPLOSION02("explosion02", 1002),
    EXPLOSION03("explosion03", 1003),
    EXPLOSION04("explosion04", 1004),
    EXPLOSION05("explosion05", 1005),
    EXPLOSION06("explosion06", 1006),
    EXPLOSION07("explosion07", 1007),
    EXPLOSION08("explosion08", 1008),
    FIRE01("fire01", 1009),
    FIRE02("fire02", 1010),
    FIRE03("fire03", 1011),
    FIRE04("fire04", 1012),
    SPLASH01("waterSplash01", 1013),
    SPLASH02("waterSplash02", 1014),
    SPLASH03("waterSplash03", 1015),
    SPLASH04("waterSplash04", 1016),
    SPLASH05("waterSplash05", 1017),
    /**
     * SPLASH06, SPLASH07 and SPLASH08 pass the same fileName string as SPLASH05 while keeping
     * their own ids 1018 to 1020, so the run has eight ids but five distinct strings.
     */
    SPLASH06("waterSplash05", 1018),
    SPLASH07("waterSplash05", 1019),
    SPLASH08("waterSplash05", 1020),
    LIGHTNING01("lightning01", 1021),
    LIGHTNING02("lightning02", 1022),
    LIGHTNING03("lightning03", 1023),
    LIGHTNING04("lightning04", 1024),
    LIGHTNING05("lightning05", 1025),
    LIGHTNING06("lightning06", 1026),
    LIGHTNING07("lightning07", 1027),
    LIGHTNING08("lightning08", 1028),
    LIGHTNING09("lightning09", 1029),
    LIGHTNING10("lightning10", 1030),
    STATIC01("static01", 1031),
    STATIC02("static02", 1032),
    STATIC03("static03", 1033),
    STATIC04("static04", 1034),
    BUBBLE_SHIELD01("bubbleShield01", 1035),
    BUBBLE_SHIELD02("bubbleShield02", 1036),
    BUBBLE_SHIELD03("bubbleShield03", 1037),
    BUBBLE_SHIELD04("bubbleShield04", 1038),
    RED_SHIELD01("redShield01", 1039),
    RED_SHIELD02("redShield02", 1040),
    RED_SHIELD03("redShield03", 1041),
    RED_SHIELD04("redShield04", 1042),
    FIRE_COLUMN01("fireColumn01", 1043),
    FIRE_COLUMN02("fireColumn02", 1044),
    FIRE_COLUMN03("fireColumn03", 1045),
    FIRE_COLUMN04("fireColumn04", 1046),
    FIRE_COLUMN05("fireColumn05", 1047),
    FIRE_COLUMN06("fireColumn06", 1048),
    FIRE_COLUMN07("fireColumn07", 1049),
    FIRE_COLUMN08("fireColumn08", 1050),
    FIRE_COLUMN09("fireColumn09", 1051),
    FIRE_COLUMN10("fireColumn10", 1052),
    FIRE_COLUMN11("fireColumn11", 1053),
    FIRE_COLUMN12("fireColumn12", 1054),
    FIRE_COLUMN13("fireColumn13", 1055),
    FIRE_COLUMN14("fireColumn14", 1056),
    CHARGE_SKULL01("chargeSkull01", 1057),
    CHARGE_SKULL02("chargeSkull02", 1058),
    CHARGE_SKULL03("chargeSkull03", 1059),
    CHARGE_SKULL04("chargeSkull04", 1060),
    CHARGE_SKULL05("chargeSkull05", 1061),
    DISABLE_CANNON01("disableCannon01", 1062),
    DISABLE_CANNON02("disableCannon02", 1063),
    DISABLE_CANNON03("disableCannon03", 1064),
    DISABLE_CANNON04("disableCannon04", 1065),
    DISABLE_CANNON05("disableCannon05", 1066),
    DISABLE_CANNON06("disableCannon06", 1067),
    DISABLE_CANNON07("disableCannon07", 1068),
    DISABLE_CANNON08("disableCannon08", 1069),
    ENERGIZE_CRYSTAL01("energizeCrystal01", 1070),
    ENERGIZE_CRYSTAL02("energizeCrystal02", 1071),
    ENERGIZE_CRYSTAL03("energizeCrystal03", 1072),
    ENERGIZE_CRYSTAL04("energizeCrystal04", 1073),
    ENERGIZE_CRYSTAL05("energizeCrystal05", 1074),
    ENERGIZE_CRYSTAL06("energizeCrystal06", 1075),
    SKELETON_DOWN01("skeletonDown01", 1076),
    SKELETON_DOWN02("skeletonDown02", 1077),
    SKELETON_DOWN03("skeletonDown03", 1078),
    SKELETON_DOWN04("skeletonDown04", 1079),
    SKELETON_DOWN05("skeletonDown05", 1080),
    SKELETON_DOWN06("skeletonDown06", 1081),
    SKELETON_LEFT01("skeletonLeft01", 1082),
    SKELETON_LEFT02("skeletonLeft02", 1083),
    SKELETON_LEFT03("skeletonLeft03", 1084),
    SKELETON_LEFT04("skeletonLeft04", 1085),
    SKELETON_LEFT05("skeletonLeft05", 1086),
    SKELETON_LEFT06("skeletonLeft06", 1087),
    SKELETON_RIGHT01("skeletonRight01", 1088),
    SKELETON_RIGHT02("skeletonRight02", 1089),
    SKELETON_RIGHT03("skeletonRight03", 1090),
    SKELETON_RIGHT04("skeletonRight04", 1091),
    SKELETON_RIGHT05("skeletonRight05", 1092),
    SKELETON_RIGHT06("skeletonRight06", 1093),
    SKELETON_UP01("skeletonUp01", 1094),
    SKELETON_UP02("skeletonUp02", 1095),
    SKELETON_UP03("skeletonUp03", 1096),
    SKELETON_UP04("skeletonUp04", 1097),
    /**
     * SKELETON_POP has fifteen numbered constants, ids 1098 to 1112, while SKELETON_UP stops at
     * four, so the runs for one creature differ in length.
     */
    SKELETON_POP01("skeletonPop01", 1098),
    SKELETON_POP02("skeletonPop02", 1099),
    SKELETON_POP03("skeletonPop03", 1100),
    SKELETON_POP04("skeletonPop04", 1101),
    SKELETON_POP05("skeletonPop05", 1102),
    SKELETON_POP06("skeletonPop06", 1103),
    SKELETON_POP07("skeletonPop07", 1104),
    SKELETON_POP08("skeletonPop08", 1105),
    SKELETON_POP09("skeletonPop09", 1106),
    SKELETON_POP10("skeletonPop10", 1107),
    SKELETON_POP11("skeletonPop11", 1108),
    SKELETON_POP12("skeletonPop12", 1109),
    SKELETON_POP13("skeletonPop13", 1110),
    SKELETON_POP14("skeletonPop14", 1111),
    SKELETON_POP15("skeletonPop15", 1112),
    OGRE_DOWN01("ogreDown01", 1113),
    OGRE_DOWN02("ogreDown02", 1114),
    OGRE_DOWN03("ogreDown03", 1115),
    OGRE_DOWN04("ogreDown04", 1116),
    OGRE_DOWN05("ogreDown05", 1117),
    OGRE_DOWN06("ogreDown06", 1118),
    OGRE_DOWN07("ogreDown07", 1119),
    OGRE_DOWN08("ogreDown08", 1120),
    OGRE_DOWN09("ogreDown09", 1121),
    OGRE_DOWN10("ogreDown10", 1122),
    OGRE_DOWN11("ogreDown11", 1123),
    OGRE_DOWN12("ogreDown12", 1124),
    OGRE_LEFT01("ogreLeft01", 1125),
    OGRE_LEFT02("ogreLeft02", 1126),
    OGRE_LEFT03("ogreLeft03", 1127),
    OGRE_LEFT04("ogreLeft04", 1128),
    OGRE_LEFT05("ogreLeft05", 1129),
    OGRE_LEFT06("ogreLeft06", 1130),
    OGRE_LEFT07("ogreLeft07", 1131),
    OGRE_LEFT08("ogreLeft08", 1132),
    OGRE_LEFT09("ogreLeft09", 1133),
    OGRE_LEFT10("ogreLeft10", 1134),
    OGRE_LEFT11("ogreLeft11", 1135),
    OGRE_RIGHT01("ogreRight01", 1136),
    OGRE_RIGHT02("ogreRight02", 1137),
    OGRE_RIGHT03("ogreRight03", 1138),
    OGRE_RIGHT04("ogreRight04", 1139),
    OGRE_RIGHT05("ogreRight05", 1140),
    OGRE_RIGHT06("ogreRight06", 1141),
    OGRE_RIGHT07("ogreRight07", 1142),
    OGRE_RIGHT08("ogreRight08", 1143),
    OGRE_RIGHT09("ogreRight09", 1144),
    OGRE_RIGHT10("ogreRight10", 1145),
    OGRE_RIGHT11("ogreRight11", 1146),
    OGRE_UP01("ogreUp01", 1147),
    OGRE_UP02("ogreUp02", 1148),
    OGRE_UP03("ogreUp03", 1149),
    OGRE_UP04("ogreUp04", 1150),
    OGRE_UP05("ogreUp05", 1151),
    OGRE_UP06("ogreUp06", 1152),
    OGRE_UP07("ogreUp07", 1153),
    OGRE_UP08("ogreUp08", 1154),
    OGRE_UP09("ogreUp09", 1155),
    OGRE_UP10("ogreUp10", 1156),
    OGRE_UP11("ogreUp11", 1157),
    OGRE_UP12("ogreUp12", 1158),
    /**
     * OGRE_POP has twenty-one constants, ids 1159 to 1179. The directional OGRE runs have eleven
     * or twelve each: DOWN and UP have twelve, LEFT and RIGHT have eleven.
     */
    OGRE_POP01("ogrePop01", 1159),
    OGRE_POP02("ogrePop02", 1160),
    OGRE_POP03("ogrePop03", 1161),
    OGRE_POP04("ogrePop04", 1162),
    OGRE_POP05("ogrePop05", 1163),
    OGRE_POP06("ogrePop06", 1164),
    OGRE_POP07("ogrePop07", 1165),
    OGRE_POP08("ogrePop08", 1166),
    OGRE_POP09("ogrePop09", 1167),
    OGRE_POP10("ogrePop10", 1168),
    OGRE_POP11("ogrePop11", 1169),
    OGRE_POP12("ogrePop12", 1170),
    OGRE_POP13("ogrePop13", 1171),
    OGRE_POP14("ogrePop14", 1172),
    OGRE_POP15("ogrePop15", 1173),
    OGRE_POP16("ogrePop16", 1174),
    OGRE_POP17("ogrePop17", 1175),
    OGRE_POP18("ogrePop18", 1176),
    OGRE_POP19("ogrePop19", 1177),
    OGRE_POP20("ogrePop20", 1178),
    OGRE_POP21("ogrePop21", 1179),
    CLOUD("cloud01", 1180),
    BAD_CANNONBALL("badCannonball02", 1181),
    GOOD_CANNONBALL("goodCannonball02", 1182),
    /**
     * BLACK_TILE is the value that getRedCannon and getRegularCannon return for any argument that
     * is not one of their four expected cannon forms.
     */
    BLACK_TILE("black01", 1183),
    /**
     * STARS01 to STARS15 use ids 1184 to 1198. transStarTiles pairs each one with the STARS_TRANS
     * constant of the same number, whose id is 102 higher, for example 1184 + 102 = 1286 for
     * STARS_TRANS01.
     */
    STARS01("stars01", 1184),
    STARS02("stars02", 1185),
    STARS03("stars03", 1186),
    STARS04("stars04", 1187),
    STARS05("stars05", 1188),
    STARS06("stars06", 1189),
    STARS07("stars07", 1190),
    STARS08("stars08", 1191),
    STARS09("stars09", 1192),
    STARS10("stars10", 1193),
    STARS11("stars11", 1194),
    STARS12("stars12", 1195),
    STARS13("stars13", 1196),
    STARS14("stars14", 1197),
    STARS15("stars15", 1198),
    /**
     * Ids 1199 to 1210 are unused, and the blue, red and green highlight runs take eight
     * consecutive ids each, 1211 to 1234.
     */
    TILE_HIGHLIGHT_ANIM_BLUE01("tileHighlightAnimBlue01", 1211),
    TILE_HIGHLIGHT_ANIM_BLUE02("tileHighlightAnimBlue02", 1212),
    TILE_HIGHLIGHT_ANIM_BLUE03("tileHighlightAnimBlue03", 1213),
    TILE_HIGHLIGHT_ANIM_BLUE04("tileHighlightAnimBlue04", 1214),
    TILE_HIGHLIGHT_ANIM_BLUE05("tileHighlightAnimBlue05", 1215),
    TILE_HIGHLIGHT_ANIM_BLUE06("tileHighlightAnimBlue06", 1216),
    TILE_HIGHLIGHT_ANIM_BLUE07("tileHighlightAnimBlue07", 1217),
    TILE_HIGHLIGHT_ANIM_BLUE08("tileHighlightAnimBlue08", 1218),
    TILE_HIGHLIGHT_ANIM_RED01("tileHighlightAnimRed01v3", 1219),
    TILE_HIGHLIGHT_ANIM_RED02("tileHighlightAnimRed02v3", 1220),
    TILE_HIGHLIGHT_ANIM_RED03("tileHighlightAnimRed03v3", 1221),
    TILE_HIGHLIGHT_ANIM_RED04("tileHighlightAnimRed04v3", 1222),
    TILE_HIGHLIGHT_ANIM_RED05("tileHighlightAnimRed05v3", 1223),
    TILE_HIGHLIGHT_ANIM_RED06("tileHighlightAnimRed06v3", 1224),
    TILE_HIGHLIGHT_ANIM_RED07("tileHighlightAnimRed07v3", 1225),
    TILE_HIGHLIGHT_ANIM_RED08("tileHighlightAnimRed08v3", 1226),
    TILE_HIGHLIGHT_ANIM_GREEN01("tileHighlightAnimGreen01", 1227),
    TILE_HIGHLIGHT_ANIM_GREEN02("tileHighlightAnimGreen02", 1228),
    TILE_HIGHLIGHT_ANIM_GREEN03("tileHighlightAnimGreen03", 1229),
    TILE_HIGHLIGHT_ANIM_GREEN04("tileHighlightAnimGreen04", 1230),
    TILE_HIGHLIGHT_ANIM_GREEN05("tileHighlightAnimGreen05", 1231),
    TILE_HIGHLIGHT_ANIM_GREEN06("tileHighlightAnimGreen06", 1232),
    TILE_HIGHLIGHT_ANIM_GREEN07("tileHighlightAnimGreen07", 1233),
    TILE_HIGHLIGHT_ANIM_GREEN08("tileHighlightAnimGreen08png", 1234),
    LEFT_ARROW("leftArrow01", 1235),
    RIGHT_ARROW("rightArrow01", 1236),
    MANA_PIP("newManaPip01", 1237),
    SLAB_ORIGINAL("stoneSlabOriginal", 1238),
    SLAB_DARK("stoneSlabOriginalDark", 1239),
    /**
     * The button constants span ids 1241 to 1272; 1240, 1249 and 1250 are skipped, and the ROTATE2
     * and ROTATE3 forms come after the base and first-rotation forms rather than beside them.
     */
    BUTTON_BIG_SQUIGGLE_ROTATE("button_big_squiggle_rotate", 1241),
    BUTTON_BIG_SQUIGGLE("button_big_squiggle", 1242),
    BUTTON_C_ROTATE("button_c_rotate", 1243),
    BUTTON_C("button_c", 1244),
    BUTTON_HOOK_ROTATE("button_hook_rotate", 1245),
    BUTTON_HOOK("button_hook", 1246),
    BUTTON_L_ROTATE("button_l_rotate", 1247),
    BUTTON_L("button_l", 1248),
    BUTTON_ONE("button_one", 1251),
    BUTTON_POINTY_FLIP_ROTATE("button_pointy_flip_rotate", 1252),
    BUTTON_POINTY_FLIP("button_pointy_flip", 1253),
    BUTTON_POINTY_ROTATE("button_pointy_rotate", 1254),
    BUTTON_POINTY("button_pointy", 1255),
    BUTTON_SQUIGGLE_ROTATE("button_squiggle_rotate", 1256),
    BUTTON_SQUIGGLE("button_squiggle", 1257),
    BUTTON_STAR("button_star", 1258),
    BUTTON_STRAIGHT_ROTATE("button_straight_rotate", 1259),
    BUTTON_STRAIGHT("button_straight", 1260),
    BUTTON_TWO_ROTATE("button_two_rotate", 1261),
    BUTTON_TWO("button_two", 1262),
    BUTTON_BIG_SQUIGGLE_ROTATE2("button_big_squiggle_rotate2", 1263),
    BUTTON_BIG_SQUIGGLE_ROTATE3("button_big_squiggle_rotate3", 1264),
    BUTTON_C_ROTATE2("button_c_rotate2", 1265),
    BUTTON_C_ROTATE3("button_c_rotate3", 1266),
    BUTTON_HOOK_ROTATE2("button_hook_rotate2", 1267),
    BUTTON_HOOK_ROTATE3("button_hook_rotate3", 1268),
    BUTTON_L_ROTATE2("button_l_rotate2", 1269),
    BUTTON_L_ROTATE3("button_l_rotate3", 1270),
    BUTTON_SQUIGGLE_ROTATE2("button_squiggle_rotate2", 1271),
    BUTTON_SQUIGGLE_ROTATE3("button_squiggle_rotate3", 1272),
    /**
     * The twelve icon constants take ids 1273 to 1284, and MANA_PIP_FILLED follows at 1285, away
     * from MANA_PIP at 1237.
     */
    ICON_CHARGE("iconCharge01", 1273),
    ICON_DISABLE("iconDisable01", 1274),
    ICON_ENERGIZE("iconEnergize01", 1275),
    ICON_FIRE_COLUMN("iconFireColumn01", 1276),
    ICON_FIRE("iconFire01", 1277),
    ICON_LIGHTNING("iconLightning01", 1278),
    ICON_OGRE("iconOgre01", 1279),
    ICON_RED_BUBBLE("iconRedBubble01", 1280),
    ICON_SHIELD("iconShield01", 1281),
    ICON_SHROUD("iconShroud01", 1282),
    ICON_SKELETON("iconSkeleton01", 1283),
    ICON_WALLS("iconWalls01", 1284),
    MANA_PIP_FILLED("newManaPip02", 1285),
    STARS_TRANS01("stars01trans", 1286),
    STARS_TRANS02("stars02trans", 1287),
    STARS_TRANS03("stars03trans", 1288),
    STARS_TRANS04("stars04trans", 1289),
    STARS_TRANS05("stars05trans", 1290),
    STARS_TRANS06("stars06trans", 1291),
    STARS_TRANS07("stars07trans", 1292),
    STARS_TRANS08("stars08trans", 1293),
    STARS_TRANS09("stars09trans", 1294),
    STARS_TRANS10("stars10trans", 1295),
    STARS_TRANS11("stars11trans", 1296),
    STARS_TRANS12("stars12trans", 1297),
    STARS_TRANS13("stars13trans", 1298),
    STARS_TRANS14("stars14trans", 1299),
    STARS_TRANS15("stars15trans", 1300),
    MANA_PIP_RED("newManaPip03", 1301),
    /**
     * STAR_ANIM01 to STAR_ANIM16 use ids 1302 to 1317, and the matching STAR_ANIM_TRANS run sits
     * 16 higher, at 1318 to 1333; transStarTiles does not cover either run.
     */
    STAR_ANIM01("starAnimation01", 1302),
    STAR_ANIM02("starAnimation02", 1303),
    STAR_ANIM03("starAnimation03", 1304),
    STAR_ANIM04("starAnimation04", 1305),
    STAR_ANIM05("starAnimation05", 1306),
    STAR_ANIM06("starAnimation06", 1307),
    STAR_ANIM07("starAnimation07", 1308),
    STAR_ANIM08("starAnimation08", 1309),
    STAR_ANIM09("starAnimation09", 1310),
    STAR_ANIM10("starAnimation10", 1311),
    STAR_ANIM11("starAnimation11", 1312),
    STAR_ANIM12("starAnimation12", 1313),
    STAR_ANIM13("starAnimation13", 1314),
    STAR_ANIM14("starAnimation14", 1315),
    STAR_ANIM15("starAnimation15", 1316),
    STAR_ANIM16("starAnimation16", 1317),
    STAR_ANIM_TRANS01("starAnimation01trans", 1318),
    STAR_ANIM_TRANS02("starAnimation02trans", 1319),
    STAR_ANIM_TRANS03("starAnimation03trans", 1320),
    STAR_ANIM_TRANS04("starAnimation04trans", 1321),
    STAR_ANIM_TRANS05("starAnimation05trans", 1322),
    STAR_ANIM_TRANS06("starAnimation06trans", 1323),
    STAR_ANIM_TRANS07("starAnimation07trans", 1324),
    STAR_ANIM_TRANS08("starAnimation08trans", 1325),
    STAR_ANIM_TRANS09("starAnimation09trans", 1326),
    STAR_ANIM_TRANS10("starAnimation10trans", 1327),
    STAR_ANIM_TRANS11("starAnimation11trans", 1328),
    STAR_ANIM_TRANS12("starAnimation12trans", 1329),
    STAR_ANIM_TRANS13("starAnimation13trans", 1330),
    STAR_ANIM_TRANS14("starAnimation14trans", 1331),
    STAR_ANIM_TRANS15("starAnimation15trans", 1332),
    STAR_ANIM_TRANS16("starAnimation16trans", 1333),
    /**
     * CLOUD_TRANS carries 1334, the highest id in the enum, while CLOUD has 1180.
     */
    CLOUD_TRANS("cloudTrans", 1334),

    /**
     * The semicolon closes the constant list; Java requires it before any field, constructor or
     * method can follow in an enum body.
     */
    ;

    /**
     * Set once by the constructor for each constant. The value is not unique across constants: the
     * GREY_WALL and BROWN_WALL pairs share strings, and SPLASH05 to SPLASH08 share one string.
     */
    public final String fileName;
    /**
     * Every constant as declared has a distinct id, and allTypesAndIds depends on that; if two
     * constants shared an id, the one declared later would replace the earlier one in the map.
     */
    public final int id;

    /**
     * Static fields are initialised top to bottom after every constant exists. Each factory builds
     * its collection from constants only and reads no other static field, so the order of these
     * lines can change; a factory that read a field declared below it would see null.
     */
    public static final Map<Integer, TileType> allTypesAndIds = getAllTypesAndIds();
    /**
     * The Set fields answer contains checks; a HashSet holds each constant once and has no defined
     * iteration order, unlike the List fields below, which keep insertion order and repeats.
     */
    public static final Set<TileType> wallTiles = getWallTiles();
    public static final Set<TileType> cannonTiles = getCannonTiles();
    public static final Set<TileType> waterTiles = getWaterTiles();
    public static final Set<TileType> townTiles = getTownTiles();

    /**
     * randomGrounds is a set of 50 distinct constants, so no entry is weighted. Its order is
     * unspecified, so a caller wanting a random member must copy it into an indexed structure
     * first.
     */
    public static final Set<TileType> randomGrounds = getAllGroundsForRandom();
    /**
     * The two AI sets split the walls by colour and each adds its own floor. Brown walls with
     * BROWN_FLOOR form the player set, and grey walls with GREY_FLOOR form the enemy set, 17
     * constants each.
     */
    public static final Set<TileType> playerWallTilesForAI = getPlayerWallTilesForAI();
    public static final Set<TileType> enemyWallTilesForAI = getEnemyWallTilesForAI();
    /**
     * burnableTiles holds 22 constants. The round trees and apple trees are not in it, while every
     * pine, stump and charred tree is.
     */
    public static final Set<TileType> burnableTiles = getBurnables();
    public static final Set<TileType> creepTiles = getCreep();
    /**
     * crystalTiles keeps the order red, blue, purple, so index 0 is RED_CRYSTAL and index 2 is
     * PURPLE_CRYSTAL.
     */
    public static final List<TileType> crystalTiles = getAllCrystals();
    public static final List<TileType> grassTiles = getGrassTiles();
    /**
     * baseWaterTiles is simpleWaterTiles plus the two island constants, seven entries against
     * five; neither list holds the edge, corner or inlet water constants found in waterTiles.
     */
    public static final List<TileType> baseWaterTiles = getBaseWaterTiles();
    public static final List<TileType> simpleWaterTiles = getSimpleWaterTiles();
    /**
     * noDivotTiles is built from a fresh getAllCrystals list, not from crystalTiles, so later
     * changes to crystalTiles do not reach it.
     */
    public static final Set<TileType> noDivotTiles = getNoDivots();

    /**
     * getTilesForBiome returns these list objects themselves, so a caller that edits the returned
     * list changes the biome for every later caller.
     */
    public static final List<TileType> grassyBiome = getTilesForGrassyBiome();
    public static final List<TileType> pineyBiome = getTilesForPineyBiome();
    public static final List<TileType> forestBiome = getTilesForForestBiome();
    public static final List<TileType> plainsBiome = getTilesForPlainsBiome();
    public static final List<TileType> lightForestBiome = getTilesForLightForestBiome();
    public static final List<TileType> rockyBiome = getTilesForRockyBiome();

    /**
     * starTiles holds 13 of the 15 STARS constants, leaving out STARS08 and STARS10, while
     * transStarTiles still has keys for both.
     */
    public static final List<TileType> starTiles = getStarTiles();
    public static final List<TileType> ogreHutTiles = getOgreHutTiles();
    public static final List<TileType> divotTiles = getDivotTiles();
    public static final List<TileType> rubbleTiles = getRubbleTiles();
    public static final List<TileType> floorAccentTiles = getFloorAccentTiles();

    /**
     * transStarTiles maps each of the 15 STARS constants to its STARS_TRANS partner; get returns
     * null for any other key, including the STARS_TRANS constants themselves.
     */
    public static final Map<TileType, TileType> transStarTiles = getTransStarTiles();

    /**
     * Enum constructors run once per constant while the class is being initialised, before the
     * static fields below are assigned, so this constructor must not read any of those fields.
     */
    TileType(String fileName, int id) {
        this.fileName = fileName;
        this.id = id;
    }

    /**
     * Walks values() in declaration order and puts each constant under its id. Because every id is
     * distinct, the map ends with one entry per constant, and get returns null for an id no
     * constant carries.
     */
    private static Map<Integer, TileType> getAllTypesAndIds() {
        Map<Integer, TileType> allTypesAndIds = new HashMap<Integer, TileType>();

        for (TileType type : TileType.values()) {
            allTypesAndIds.put(type.id, type);
        }

        return allTypesAndIds;
    }

    /**
     * Holds three of the nine OGRE_HUT constants, OGRE_HUT03, 08 and 09, in that order; the other
     * six appear in no collection here.
     */
    private static List<TileType> getOgreHutTiles() {
        List<TileType> types = new ArrayList<TileType>();
        types.add(OGRE_HUT03);
        types.add(OGRE_HUT08);
        types.add(OGRE_HUT09);
        return types;
    }

    /**
     * Lists DIVOT01 to DIVOT10 in ascending order with no repeats, so a uniform index pick gives
     * each divot a 1 in 10 chance.
     */
    private static List<TileType> getDivotTiles() {
        List<TileType> types = new ArrayList<TileType>();
        types.add(DIVOT01);
        types.add(DIVOT02);
        types.add(DIVOT03);
        types.add(DIVOT04);
        types.add(DIVOT05);
        types.add(DIVOT06);
        types.add(DIVOT07);
        types.add(DIVOT08);
        types.add(DIVOT09);
        types.add(DIVOT10);
        return types;
    }

    /**
     * The four rubble constants in declaration order, ids 23 to 26, with no repeats.
     */
    private static List<TileType> getRubbleTiles() {
        List<TileType> types = new ArrayList<TileType>();
        types.add(RUBBLE01);
        types.add(RUBBLE02);
        types.add(RUBBLE03);
        types.add(RUBBLE04);
        return types;
    }

    /**
     * Five fences followed by fourteen interior constants, nineteen entries without repeats. The
     * interiors are added in a different order from their declaration: HOUSE01 and HOUSE02 come
     * before CHURCH.
     */
    private static List<TileType> getFloorAccentTiles() {
        List<TileType> types = new ArrayList<TileType>();
        types.add(FENCE01);
        types.add(FENCE02);
        types.add(FENCE03);
        types.add(FENCE04);
        types.add(FENCE05);
        types.add(HOUSE01);
        types.add(HOUSE02);
        types.add(CHURCH);
        types.add(DOME);
        types.add(GRANARY);
        types.add(INN);
        types.add(LEANTO);
        types.add(MONUMENT);
        types.add(SHED);
        types.add(STABLES);
        types.add(STORAGE);
        types.add(WELL01);
        types.add(WELL02);
        types.add(WORKSHOP);
        return types;
    }

    /**
     * Adds thirteen constants, skipping STARS08 and STARS10, so a pick by index never yields those
     * two, while a lookup of either in transStarTiles still succeeds.
     */
    private static List<TileType> getStarTiles() {
        List<TileType> types = new ArrayList<TileType>();
        types.add(STARS01);
        types.add(STARS02);
        types.add(STARS03);
        types.add(STARS04);
        types.add(STARS05);
        types.add(STARS06);
        types.add(STARS07);
        types.add(STARS09);
        types.add(STARS11);
        types.add(STARS12);
        types.add(STARS13);
        types.add(STARS14);
        types.add(STARS15);
        return types;
    }

    /**
     * Builds a new three-element list on each call; the crystalTiles field and getNoDivots each
     * call it and so hold separate lists with the same contents.
     */
    private static List<TileType> getAllCrystals() {
        List<TileType> types = new ArrayList<TileType>();
        types.add(RED_CRYSTAL);
        types.add(BLUE_CRYSTAL);
        types.add(PURPLE_CRYSTAL);
        return types;
    }

    /**
     * The four TALL_GRASS constants in declaration order, each once, so this list carries no
     * weighting.
     */
    private static List<TileType> getGrassTiles() {
        List<TileType> types = new ArrayList<TileType>();
        types.add(TALL_GRASS01);
        types.add(TALL_GRASS02);
        types.add(TALL_GRASS03);
        types.add(TALL_GRASS04);
        return types;
    }

    /**
     * Only the five plain water constants; unlike getBaseWaterTiles it does not add the islands.
     */
    private static List<TileType> getSimpleWaterTiles() {
        List<TileType> types = new ArrayList<TileType>();
        types.add(WATER01);
        types.add(WATER02);
        types.add(WATER03);
        types.add(WATER04);
        types.add(WATER05);
        return types;
    }

    /**
     * Same first five entries as getSimpleWaterTiles, then the two islands, so a uniform index
     * pick lands on an island 2 times in 7.
     */
    private static List<TileType> getBaseWaterTiles() {
        List<TileType> types = new ArrayList<TileType>();
        types.add(WATER01);
        types.add(WATER02);
        types.add(WATER03);
        types.add(WATER04);
        types.add(WATER05);
        types.add(WATER_ISLAND01);
        types.add(WATER_ISLAND02);
        return types;
    }

    /**
     * Maps a biome number to a shared list: 0 forest, 1 rocky, 2 piney, 3 plains, 4 light forest,
     * 5 grassy. Any other value, negative or above 5, also gives the grassy list, so the method
     * never returns null once the class is initialised.
     */
    public static List<TileType> getTilesForBiome(int biome) {
        List<TileType> tiles;
        switch(biome) {
            case 0:
                tiles = forestBiome;
                break;
            case 1:
                tiles = rockyBiome;
                break;
            case 2:
                tiles = pineyBiome;
                break;
            case 3:
                tiles = plainsBiome;
                break;
            case 4:
                tiles = lightForestBiome;
                break;
            case 5:
                tiles = grassyBiome;
                break;
            // Any value outside 0 to 5 reaches this branch, so for example getTilesForBiome(9) and
            // getTilesForBiome(-1) both return grassyBiome, the same as 5.
            default:
                tiles = grassyBiome;
                break;
        }
        return tiles;
    }

    /**
     * Builds a 28-entry list in which repeats act as weights under a uniform index pick. Each
     * TREE_ROUND appears three times (9 of 28), APPLE_TREE_ROUND and each TREE_CLUSTER twice, and
     * everything else once.
     */
    private static List<TileType> getTilesForLightForestBiome() {
        List<TileType> types = new ArrayList<TileType>();

        types.add(TileType.SMALL_FLOWERS01);
        types.add(TileType.SMALL_FLOWERS02);

            types.add(TALL_GRASS03);
            types.add(TALL_GRASS04);

        types.add(TileType.MUSHROOMS);
        types.add(TileType.FLOWERS_YELLOW);

            types.add(TileType.FLOWERS01);
            types.add(TileType.FLOWERS02);
            types.add(TileType.FLOWERS02SIMPLE);
            types.add(TileType.FLOWERS03);

            // The same three round trees are added three times in a row, so together they take 9
            // of the 28 slots, roughly a third of uniform picks.
            types.add(TileType.TREE_ROUND01);
            types.add(TileType.TREE_ROUND02);
            types.add(TileType.TREE_ROUND03);

            types.add(TileType.TREE_ROUND01);
            types.add(TileType.TREE_ROUND02);
            types.add(TileType.TREE_ROUND03);

            types.add(TileType.TREE_ROUND01);
            types.add(TileType.TREE_ROUND02);
            types.add(TileType.TREE_ROUND03);

            types.add(TileType.APPLE_TREE_ROUND);

            types.add(TileType.APPLE_TREE_ROUND);

            types.add(TileType.TREE_CLUSTER01);
            types.add(TileType.TREE_CLUSTER02);

        types.add(TileType.TREE_CLUSTER01);
        types.add(TileType.TREE_CLUSTER02);

        types.add(TileType.SHRUB02);

            types.add(TileType.STUMP01);

        types.add(TileType.STUMP_CLUSTER01);
        return types;

    }

    /**
     * Four rock-type constants, each once, so this biome offers only rocks with equal weight.
     */
    private static List<TileType> getTilesForRockyBiome() {
        List<TileType> types = new ArrayList<TileType>();

        types.add(TileType.BOULDER);
        types.add(TileType.PEBBLES);
        types.add(TileType.ROCK);
        types.add(TileType.SMALL_ROCKS);

        return types;
    }

    /**
     * Builds a 46-entry list in which tall grass dominates. Each TALL_GRASS variant appears six
     * times (24 of 46, just over half), FLOWERS02SIMPLE three times, and every other entry once.
     */
    private static List<TileType> getTilesForGrassyBiome() {
        List<TileType> types = new ArrayList<TileType>();

        types.add(TileType.FLOWERS_ORANGE);
        types.add(TileType.FLOWERS_PINK);
        types.add(TileType.FLOWERS_YELLOW);
        types.add(TileType.APPLE_TREE_ROUND);
        types.add(TileType.PINE01);
        // This block of 24 adds cycles through TALL_GRASS01 to 04 six times, so each variant has a
        // 6 in 46 chance under a uniform index pick.
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.MUSHROOMS);
        types.add(TileType.FLOWERS01);
        types.add(TileType.FLOWERS02);
        types.add(TileType.FLOWERS02SIMPLE);
        types.add(TileType.FLOWERS02SIMPLE);
        types.add(TileType.FLOWERS02SIMPLE);
        types.add(TileType.FLOWERS03);
        types.add(TileType.SMALL_FLOWERS01);
        types.add(TileType.SMALL_FLOWERS02);
        types.add(TileType.SMALL_FLOWERS03);
        types.add(TileType.SMALL_FLOWERS04);
        types.add(TileType.SMALL_FLOWERS05);
        types.add(TileType.SMALL_FLOWERS06);
        types.add(TileType.SHRUB03);
        types.add(TileType.SHRUB05);
        types.add(TileType.STUMP_CLUSTER01);
        types.add(TileType.STUMP_CLUSTER02);

        return types;

    }

    /**
     * Fourteen entries, each PINE constant twice, so pines fill 8 of 14 slots and each other entry
     * has a 1 in 14 share.
     */
    private static List<TileType> getTilesForPineyBiome() {
        List<TileType> types = new ArrayList<TileType>();

        types.add(TileType.BOULDER);
        types.add(TileType.ROCK);
        types.add(TileType.MUSHROOMS);
        types.add(TileType.CHARRED_TREE01);
        types.add(TileType.CHARRED_TREE02);
        types.add(TileType.CHARRED_TREE03);
        types.add(TileType.PINE01);
        types.add(TileType.PINE02);
        types.add(TileType.PINE03);
        types.add(TileType.PINE04);
        types.add(TileType.PINE01);
        types.add(TileType.PINE02);
        types.add(TileType.PINE03);
        types.add(TileType.PINE04);

        return types;

    }
    /**
     * Thirty entries. TREE_ROUND01 to 03 appear three times each (9 slots), TREE_CLUSTER_DARK four
     * times, APPLE_TREE_ROUND twice, and the rest once, so round trees and dark clusters together
     * take 13 of 30.
     */
    private static List<TileType> getTilesForForestBiome() {
        List<TileType> types = new ArrayList<TileType>();

        types.add(TileType.SMALL_ROCKS);
        types.add(TileType.SMALL_FLOWERS01);
        types.add(TileType.SMALL_FLOWERS02);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.MUSHROOMS);
        types.add(TileType.FLOWERS01);
        types.add(TileType.FLOWERS02);
        types.add(TileType.FLOWERS02SIMPLE);
        types.add(TileType.FLOWERS03);

        types.add(TileType.TREE_ROUND01);
        types.add(TileType.TREE_ROUND02);
        types.add(TileType.TREE_ROUND03);
        types.add(TileType.TREE_ROUND01);
        types.add(TileType.TREE_ROUND02);
        types.add(TileType.TREE_ROUND03);
        types.add(TileType.TREE_ROUND01);
        types.add(TileType.TREE_ROUND02);
        types.add(TileType.TREE_ROUND03);
        types.add(TileType.APPLE_TREE_ROUND);
        types.add(TileType.APPLE_TREE_ROUND);
        types.add(TileType.TREE_CLUSTER_DARK);
        types.add(TileType.TREE_CLUSTER_DARK);
        types.add(TileType.TREE_CLUSTER_DARK);
        types.add(TileType.TREE_CLUSTER_DARK);
        types.add(TileType.SHRUB_DARK01);
        types.add(TileType.SHRUB_DARK02);
        types.add(TileType.STUMP02);
        types.add(TileType.STUMP_CLUSTER01);
        types.add(TileType.STUMP_CLUSTER02);

        return types;

    }

    /**
     * Thirty-seven entries. The four TALL_GRASS variants appear five times each (20 slots),
     * SMALL_ROCKS three times, each STUMP_CLUSTER twice, and the remaining constants once.
     */
    private static List<TileType> getTilesForPlainsBiome() {
        List<TileType> types = new ArrayList<TileType>();

        types.add(TileType.DEAD_TREE);
        types.add(TileType.PEBBLES);
        types.add(TileType.SMALL_ROCKS);
        types.add(TileType.SMALL_ROCKS);
        types.add(TileType.SMALL_ROCKS);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.CACTUS01);
        types.add(TileType.SHRUB01);
        types.add(TileType.SHRUB_APPLE);
        types.add(TileType.CHARRED_TREE01);
        types.add(TileType.CHARRED_TREE02);
        types.add(TileType.CHARRED_TREE03);
        types.add(TileType.STUMP01);
        types.add(TileType.STUMP02);
        types.add(TileType.STUMP_CLUSTER01);
        types.add(TileType.STUMP_CLUSTER02);
        types.add(TileType.STUMP_CLUSTER01);
        types.add(TileType.STUMP_CLUSTER02);

        return types;

    }

    /**
     * Unlike the biome lists, these 50 adds are all distinct constants placed in a HashSet, so no
     * entry is weighted and order is not kept. It covers every ground decoration used by the biome
     * lists except the pure rock list's members, which it also holds.
     */
    private static Set<TileType> getAllGroundsForRandom() {
        Set<TileType> types = new HashSet<>();

        types.add(TileType.SMALL_FLOWERS01);
        types.add(TileType.SMALL_FLOWERS02);
        types.add(TileType.SMALL_FLOWERS03);
        types.add(TileType.SMALL_FLOWERS04);
        types.add(TileType.SMALL_FLOWERS05);
        types.add(TileType.SMALL_FLOWERS06);
        types.add(TileType.TREE_CLUSTER01);
        types.add(TileType.TREE_CLUSTER02);
        types.add(TileType.BOULDER);
        types.add(TileType.DEAD_TREE);
        types.add(TileType.FLOWERS_ORANGE);
        types.add(TileType.PEBBLES);
        types.add(TileType.FLOWERS_PINK);
        types.add(TileType.ROCK);
        types.add(TileType.SMALL_ROCKS);
        types.add(TileType.TALL_GRASS01);
        types.add(TileType.TALL_GRASS02);
        types.add(TileType.TALL_GRASS03);
        types.add(TileType.TALL_GRASS04);
        types.add(TileType.FLOWERS_YELLOW);
        types.add(TileType.MUSHROOMS);
        types.add(TileType.CACTUS01);
        types.add(TileType.FLOWERS01);
        types.add(TileType.FLOWERS02);
        types.add(TileType.FLOWERS02SIMPLE);
        types.add(TileType.FLOWERS03);
        types.add(TileType.TREE_ROUND01);
        types.add(TileType.TREE_ROUND02);
        types.add(TileType.TREE_ROUND03);
        types.add(TileType.APPLE_TREE_ROUND);
        types.add(TileType.CHARRED_TREE01);
        types.add(TileType.CHARRED_TREE02);
        types.add(TileType.CHARRED_TREE03);
        types.add(TileType.SHRUB01);
        types.add(TileType.SHRUB02);
        types.add(TileType.SHRUB03);
        types.add(TileType.SHRUB05);
        types.add(TileType.STUMP01);
        types.add(TileType.STUMP02);
        types.add(TileType.STUMP_CLUSTER01);
        types.add(TileType.STUMP_CLUSTER02);
        types.add(TileType.PINE01);
        types.add(TileType.PINE02);
        types.add(TileType.PINE03);
        types.add(TileType.PINE04);
        types.add(TileType.SHRUB_APPLE);
        types.add(TileType.SHRUB_CLUSTER_DARK);
        types.add(TileType.SHRUB_DARK01);
        types.add(TileType.SHRUB_DARK02);
        types.add(TileType.TREE_CLUSTER_DARK);

        return types;

    }

    /**
     * Starts from a fresh copy of the crystal list and adds BOULDER, giving a four-member set: the
     * three crystals and BOULDER.
     */
    private static Set<TileType> getNoDivots() {
        Set<TileType> types = new HashSet<>();
        types.addAll(getAllCrystals());
        types.add(BOULDER);
        return types;
    }

    /**
     * Twenty-two entries: dead and charred trees, cactus, shrubs, stumps, pines and the tree
     * clusters. TREE_ROUND, APPLE_TREE_ROUND and STUMP_CLUSTER are not included, so those return
     * false from burnableTiles.contains.
     */
    private static Set<TileType> getBurnables() {
        Set<TileType> types = new HashSet<>();

        types.add(DEAD_TREE);
        types.add(CACTUS01);
        types.add(TREE_CLUSTER01);
        types.add(TREE_CLUSTER02);
        types.add(CHARRED_TREE01);
        types.add(CHARRED_TREE02);
        types.add(CHARRED_TREE03);
        types.add(SHRUB01);
        types.add(SHRUB02);
        types.add(SHRUB03);
        types.add(SHRUB05);
        types.add(STUMP01);
        types.add(STUMP02);
        types.add(PINE01);
        types.add(PINE02);
        types.add(PINE03);
        types.add(PINE04);
        types.add(SHRUB_APPLE);
        types.add(SHRUB_CLUSTER_DARK);
        types.add(SHRUB_DARK01);
        types.add(SHRUB_DARK02);
        types.add(TREE_CLUSTER_DARK);

        return types;
    }

    /**
     * Just the two coloured floors; getCreepTypePlayer and getCreepTypeEnemy each return one
     * member of this set.
     */
    private static Set<TileType> getCreep() {
        Set<TileType> types = new HashSet<>();
        types.add(RED_FLOOR);
        types.add(BLUE_FLOOR);
        return types;
    }

    /**
     * Always returns BLUE_FLOOR, the member of creepTiles that is not returned by
     * getCreepTypePlayer.
     */
    public static TileType getCreepTypeEnemy() {
        return BLUE_FLOOR;
    }

    /**
     * Always returns RED_FLOOR, the counterpart of getCreepTypeEnemy.
     */
    public static TileType getCreepTypePlayer() {
        return RED_FLOOR;
    }

    /**
     * Eight members, the four corner constants for each colour; the set does not record which
     * colour or corner a tile is.
     */
    private static Set<TileType> getTownTiles() {
        Set<TileType> types = new HashSet<>();
        types.add(RED_TOWN_BL);
        types.add(RED_TOWN_BR);
        types.add(RED_TOWN_TL);
        types.add(RED_TOWN_TR);
        types.add(BLUE_TOWN_BL);
        types.add(BLUE_TOWN_BR);
        types.add(BLUE_TOWN_TL);
        types.add(BLUE_TOWN_TR);
        return types;
    }

    /**
     * Collects all 47 constants from WATER01 to WATER_ISLAND02, the plain and island tiles first
     * and then every edge, corner and inlet form, so any water constant tests true here.
     */
    private static Set<TileType> getWaterTiles() {
        Set<TileType> waterTiles = new HashSet<>();
        waterTiles.add(WATER01);
        waterTiles.add(WATER02);
        waterTiles.add(WATER03);
        waterTiles.add(WATER04);
        waterTiles.add(WATER05);
        waterTiles.add(WATER_ISLAND01);
        waterTiles.add(WATER_ISLAND02);

        // These 40 shaped water constants appear in waterTiles only, not in baseWaterTiles or
        // simpleWaterTiles.
        waterTiles.add(WATER_BOTTOM);
        waterTiles.add(WATER_BOTTOM_LEFT);
        waterTiles.add(WATER_BOTTOM_RIGHT);
        waterTiles.add(WATER_CORNER_BOTTOM_LEFT);
        waterTiles.add(WATER_CORNER_BOTTOM_RIGHT);
        waterTiles.add(WATER_CORNER_TOP_LEFT);
        waterTiles.add(WATER_CORNER_TOP_RIGHT);
        waterTiles.add(WATER_LEFT);
        waterTiles.add(WATER_RIGHT);
        waterTiles.add(WATER_TOP);
        waterTiles.add(WATER_TOP_LEFT);
        waterTiles.add(WATER_TOP_RIGHT);
        waterTiles.add(WATER_ACROSS_LEFT_RIGHT);
        waterTiles.add(WATER_ACROSS_UP_DOWN);
        waterTiles.add(WATER_BOTTOM_OPP_TOP_LEFT);
        waterTiles.add(WATER_BOTTOM_OPP_TOP_RIGHT);
        waterTiles.add(WATER_BOTTOM_LEFT_OPP);
        waterTiles.add(WATER_BOTTOM_RIGHT_OPP);
        waterTiles.add(WATER_CORNERS_BL_TR);
        waterTiles.add(WATER_CORNERS_TL_BR);
        waterTiles.add(WATER_LEFT_OPP_BR);
        waterTiles.add(WATER_LEFT_OPP_TR);
        waterTiles.add(WATER_RIGHT_OPP_BL);
        waterTiles.add(WATER_RIGHT_OPP_TL);
        waterTiles.add(WATER_TOP_OPP_BL);
        waterTiles.add(WATER_TOP_OPP_BR);
        waterTiles.add(WATER_TOP_LEFT_OPP);
        waterTiles.add(WATER_TOP_RIGHT_OPP);
        waterTiles.add(WATER_BOTTOM_CORNERS_TOP);
        waterTiles.add(WATER_BOTTOM_TWO_CORNERS_OPP);
        waterTiles.add(WATER_LEFT_CORNERS_RIGHT);
        waterTiles.add(WATER_LEFT_TWO_CORNERS_OPP);
        waterTiles.add(WATER_RIGHT_CORNERS_LEFT);
        waterTiles.add(WATER_RIGHT_TWO_CORNERS_OPP);
        waterTiles.add(WATER_TOP_CORNERS_BOTTOM);
        waterTiles.add(WATER_TOP_TWO_CORNERS_OPP);
        waterTiles.add(WATER_BOTTOM_INLET);
        waterTiles.add(WATER_LEFT_INLET);
        waterTiles.add(WATER_RIGHT_INLET);
        waterTiles.add(WATER_TOP_INLET);

        return waterTiles;
    }

    /**
     * Sixteen grey and sixteen brown wall shapes, 32 in all; neither floor is included, which is
     * the difference from the two AI sets.
     */
    private static Set<TileType> getWallTiles() {
        Set<TileType> wallTiles = new HashSet<>();
        wallTiles.add(GREY_WALL_BOTTOM_LEFT);
        wallTiles.add(GREY_WALL_BOTTOM_RIGHT);
        wallTiles.add(GREY_WALL_DOWN_END);
        wallTiles.add(GREY_WALL_FOUR_WAY);
        wallTiles.add(GREY_WALL_L_DOWN);
        wallTiles.add(GREY_WALL_LEFT_END);
        wallTiles.add(GREY_WALL_LEFT_RIGHT);
        wallTiles.add(GREY_WALL_L_LEFT);
        wallTiles.add(GREY_WALL_L_RIGHT);
        wallTiles.add(GREY_WALL_L_UP);
        wallTiles.add(GREY_WALL_RIGHT_END);
        wallTiles.add(GREY_WALL_SINGLE);
        wallTiles.add(GREY_WALL_TOP_LEFT);
        wallTiles.add(GREY_WALL_TOP_RIGHT);
        wallTiles.add(GREY_WALL_UP_DOWN);
        wallTiles.add(GREY_WALL_UP_END);

        wallTiles.add(BROWN_WALL_BOTTOM_LEFT);
        wallTiles.add(BROWN_WALL_BOTTOM_RIGHT);
        wallTiles.add(BROWN_WALL_DOWN_END);
        wallTiles.add(BROWN_WALL_FOUR_WAY);
        wallTiles.add(BROWN_WALL_L_DOWN);
        wallTiles.add(BROWN_WALL_LEFT_END);
        wallTiles.add(BROWN_WALL_LEFT_RIGHT);
        wallTiles.add(BROWN_WALL_L_LEFT);
        wallTiles.add(BROWN_WALL_L_RIGHT);
        wallTiles.add(BROWN_WALL_L_UP);
        wallTiles.add(BROWN_WALL_RIGHT_END);
        wallTiles.add(BROWN_WALL_SINGLE);
        wallTiles.add(BROWN_WALL_TOP_LEFT);
        wallTiles.add(BROWN_WALL_TOP_RIGHT);
        wallTiles.add(BROWN_WALL_UP_DOWN);
        wallTiles.add(BROWN_WALL_UP_END);

        return wallTiles;
    }

    /**
     * Same sixteen brown shapes as in wallTiles plus BROWN_FLOOR, 17 members; no grey constant is
     * in it.
     */
    private static Set<TileType> getPlayerWallTilesForAI() {
        Set<TileType> wallTiles = new HashSet<>();
        wallTiles.add(BROWN_FLOOR);
        wallTiles.add(BROWN_WALL_BOTTOM_LEFT);
        wallTiles.add(BROWN_WALL_BOTTOM_RIGHT);
        wallTiles.add(BROWN_WALL_DOWN_END);
        wallTiles.add(BROWN_WALL_FOUR_WAY);
        wallTiles.add(BROWN_WALL_L_DOWN);
        wallTiles.add(BROWN_WALL_LEFT_END);
        wallTiles.add(BROWN_WALL_LEFT_RIGHT);
        wallTiles.add(BROWN_WALL_L_LEFT);
        wallTiles.add(BROWN_WALL_L_RIGHT);
        wallTiles.add(BROWN_WALL_L_UP);
        wallTiles.add(BROWN_WALL_RIGHT_END);
        wallTiles.add(BROWN_WALL_SINGLE);
        wallTiles.add(BROWN_WALL_TOP_LEFT);
        wallTiles.add(BROWN_WALL_TOP_RIGHT);
        wallTiles.add(BROWN_WALL_UP_DOWN);
        wallTiles.add(BROWN_WALL_UP_END);

        return wallTiles;
    }

    /**
     * Mirror of getPlayerWallTilesForAI using the grey shapes and GREY_FLOOR, also 17 members.
     */
    private static Set<TileType> getEnemyWallTilesForAI() {
        Set<TileType> wallTiles = new HashSet<>();
        wallTiles.add(GREY_FLOOR);
        wallTiles.add(GREY_WALL_BOTTOM_LEFT);
        wallTiles.add(GREY_WALL_BOTTOM_RIGHT);
        wallTiles.add(GREY_WALL_DOWN_END);
        wallTiles.add(GREY_WALL_FOUR_WAY);
        wallTiles.add(GREY_WALL_L_DOWN);
        wallTiles.add(GREY_WALL_LEFT_END);
        wallTiles.add(GREY_WALL_LEFT_RIGHT);
        wallTiles.add(GREY_WALL_L_LEFT);
        wallTiles.add(GREY_WALL_L_RIGHT);
        wallTiles.add(GREY_WALL_L_UP);
        wallTiles.add(GREY_WALL_RIGHT_END);
        wallTiles.add(GREY_WALL_SINGLE);
        wallTiles.add(GREY_WALL_TOP_LEFT);
        wallTiles.add(GREY_WALL_TOP_RIGHT);
        wallTiles.add(GREY_WALL_UP_DOWN);
        wallTiles.add(GREY_WALL_UP_END);

        return wallTiles;
    }

    /**
     * The four plain cannons and their four red forms, eight in all, so contains is true for a
     * cannon in either state.
     */
    private static Set<TileType> getCannonTiles() {
        Set<TileType> cannonTiles = new HashSet<>();
        cannonTiles.add(CANNON_FAT);
        cannonTiles.add(CANNON_FAT_FLIP);
        cannonTiles.add(CANNON_FAT_REVERSE);
        cannonTiles.add(CANNON_FAT_FLIP_REVERSE);
        cannonTiles.add(CANNON_FAT_RED);
        cannonTiles.add(CANNON_FAT_REVERSE_RED);
        cannonTiles.add(CANNON_FAT_FLIP_RED);
        cannonTiles.add(CANNON_FAT_FLIP_REVERSE_RED);
        return cannonTiles;
    }

    /**
     * Returns the red form of a plain cannon, for example CANNON_FAT_FLIP to CANNON_FAT_FLIP_RED.
     * A red cannon or any non-cannon gives BLACK_TILE, and a null argument throws
     * NullPointerException because switching on a null enum does.
     */
    public static TileType getRedCannon(TileType cannonType) {
        TileType type;

        switch (cannonType) {
            case CANNON_FAT:
                type = CANNON_FAT_RED;
                break;
            case CANNON_FAT_REVERSE:
                type = CANNON_FAT_REVERSE_RED;
                break;
            case CANNON_FAT_FLIP:
                type = CANNON_FAT_FLIP_RED;
                break;
            case CANNON_FAT_FLIP_REVERSE:
                type = CANNON_FAT_FLIP_REVERSE_RED;
                break;
            // Passing a constant that is already red lands here too, so
            // getRedCannon(CANNON_FAT_RED) returns BLACK_TILE, not CANNON_FAT_RED.
            default:
                type = BLACK_TILE;
                break;
        }
        return type;
    }

    /**
     * Inverse of getRedCannon: each red form returns its plain cannon. A plain cannon or any other
     * constant gives BLACK_TILE, and null throws as in getRedCannon.
     */
    public static TileType getRegularCannon(TileType cannonType) {
        TileType type;

        switch (cannonType) {
            case CANNON_FAT_RED:
                type = CANNON_FAT;
                break;
            case CANNON_FAT_REVERSE_RED:
                type = CANNON_FAT_REVERSE;
                break;
            case CANNON_FAT_FLIP_RED:
                type = CANNON_FAT_FLIP;
                break;
            case CANNON_FAT_FLIP_REVERSE_RED:
                type = CANNON_FAT_FLIP_REVERSE;
                break;
            // Because of this default, getRegularCannon(CANNON_FAT) returns BLACK_TILE, so a
            // caller must know a cannon is red before calling; cannonTiles alone does not tell the
            // two states apart.
            default:
                type = BLACK_TILE;
                break;
        }
        return type;
    }

    /**
     * Fills a map with all fifteen STARS constants as keys, each paired with the STARS_TRANS
     * constant of the same number, for example STARS07 to STARS_TRANS07.
     */
    private static Map<TileType, TileType> getTransStarTiles() {
        Map<TileType, TileType> types = new HashMap<>();

        types.put(STARS01, STARS_TRANS01);
        types.put(STARS02, STARS_TRANS02);
        types.put(STARS03, STARS_TRANS03);
        types.put(STARS04, STARS_TRANS04);
        types.put(STARS05, STARS_TRANS05);
        types.put(STARS06, STARS_TRANS06);
        types.put(STARS07, STARS_TRANS07);
        types.put(STARS08, STARS_TRANS08);
        types.put(STARS09, STARS_TRANS09);
        types.put(STARS10, STARS_TRANS10);
        types.put(STARS11, STARS_TRANS11);
        types.put(STARS12, STARS_TRANS12);
        types.put(STARS13, STARS_TRANS13);
        types.put(STARS14, STARS_TRANS14);
        types.put(STARS15, STARS_TRANS15);

        return types;
    }
}
