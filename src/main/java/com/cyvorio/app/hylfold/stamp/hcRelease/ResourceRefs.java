/*
 * Holds two fixed tables of int constants and reports how many entries they hold between them.
 * XML_REFS is filled from the REF_000 to REF_799 constants of XmlRefs, and RAW_REFS from the
 * same-named constants of RawRefs. Each array holds 800 entries in ascending constant order, so
 * slot i of each holds REF_i of its source class. The only behaviour is size(), which adds the two
 * array lengths. The class keeps no state that changes and has no required call order. Reading
 * either field or calling size() starts class initialization, which the JVM runs once before any
 * of these members can be used.
 */
package com.cyvorio.app.hylfold.stamp.hcRelease;

import refs.RawRefs;
import refs.XmlRefs;

/**
 * Every member is static and the class is final with a private constructor, so callers reach the
 * tables only through the class name. XML_REFS and RAW_REFS are built independently of each other:
 * nothing in the class relates an entry of one to the entry at the same index in the other. The
 * two arrays are equal in length only because both lists stop at REF_799. If one list is
 * lengthened and the other is not, the class still compiles and size() still adds the two lengths
 * correctly.
 */
public final class ResourceRefs {
    /**
     * Being private and empty, the constructor can only run from inside this class, and no code
     * here calls it. No instance of ResourceRefs ever exists, so the static fields and size() are
     * the whole interface.
     */
    private ResourceRefs() {
    }

    public static final int[] XML_REFS = {
            // ref-index: 0
            XmlRefs.REF_000, XmlRefs.REF_001, XmlRefs.REF_002, XmlRefs.REF_003,
            // ref-index: 4
            XmlRefs.REF_004, XmlRefs.REF_005, XmlRefs.REF_006, XmlRefs.REF_007,
            // ref-index: 8
            XmlRefs.REF_008, XmlRefs.REF_009, XmlRefs.REF_010, XmlRefs.REF_011,
            // ref-index: 12
            XmlRefs.REF_012, XmlRefs.REF_013, XmlRefs.REF_014, XmlRefs.REF_015,
            // ref-index: 16
            XmlRefs.REF_016, XmlRefs.REF_017, XmlRefs.REF_018, XmlRefs.REF_019,
            // ref-index: 20
            XmlRefs.REF_020, XmlRefs.REF_021, XmlRefs.REF_022, XmlRefs.REF_023,
            // ref-index: 24
            XmlRefs.REF_024, XmlRefs.REF_025, XmlRefs.REF_026, XmlRefs.REF_027,
            // ref-index: 28
            XmlRefs.REF_028, XmlRefs.REF_029, XmlRefs.REF_030, XmlRefs.REF_031,
            // ref-index: 32
            XmlRefs.REF_032, XmlRefs.REF_033, XmlRefs.REF_034, XmlRefs.REF_035,
            // ref-index: 36
            XmlRefs.REF_036, XmlRefs.REF_037, XmlRefs.REF_038, XmlRefs.REF_039,
            // ref-index: 40
            XmlRefs.REF_040, XmlRefs.REF_041, XmlRefs.REF_042, XmlRefs.REF_043,
            // ref-index: 44
            XmlRefs.REF_044, XmlRefs.REF_045, XmlRefs.REF_046, XmlRefs.REF_047,
            // ref-index: 48
            XmlRefs.REF_048, XmlRefs.REF_049, XmlRefs.REF_050, XmlRefs.REF_051,
            // ref-index: 52
            XmlRefs.REF_052, XmlRefs.REF_053, XmlRefs.REF_054, XmlRefs.REF_055,
            // ref-index: 56
            XmlRefs.REF_056, XmlRefs.REF_057, XmlRefs.REF_058, XmlRefs.REF_059,
            // ref-index: 60
            XmlRefs.REF_060, XmlRefs.REF_061, XmlRefs.REF_062, XmlRefs.REF_063,
            // ref-index: 64
            XmlRefs.REF_064, XmlRefs.REF_065, XmlRefs.REF_066, XmlRefs.REF_067,
            // ref-index: 68
            XmlRefs.REF_068, XmlRefs.REF_069, XmlRefs.REF_070, XmlRefs.REF_071,
            // ref-index: 72
            XmlRefs.REF_072, XmlRefs.REF_073, XmlRefs.REF_074, XmlRefs.REF_075,
            // ref-index: 76
            XmlRefs.REF_076, XmlRefs.REF_077, XmlRefs.REF_078, XmlRefs.REF_079,
            // ref-index: 80
            XmlRefs.REF_080, XmlRefs.REF_081, XmlRefs.REF_082, XmlRefs.REF_083,
            // ref-index: 84
            XmlRefs.REF_084, XmlRefs.REF_085, XmlRefs.REF_086, XmlRefs.REF_087,
            // ref-index: 88
            XmlRefs.REF_088, XmlRefs.REF_089, XmlRefs.REF_090, XmlRefs.REF_091,
            // ref-index: 92
            XmlRefs.REF_092, XmlRefs.REF_093, XmlRefs.REF_094, XmlRefs.REF_095,
            // ref-index: 96
            XmlRefs.REF_096, XmlRefs.REF_097, XmlRefs.REF_098, XmlRefs.REF_099,
            // ref-index: 100
            XmlRefs.REF_100, XmlRefs.REF_101, XmlRefs.REF_102, XmlRefs.REF_103,
            // ref-index: 104
            XmlRefs.REF_104, XmlRefs.REF_105, XmlRefs.REF_106, XmlRefs.REF_107,
            // ref-index: 108
            XmlRefs.REF_108, XmlRefs.REF_109, XmlRefs.REF_110, XmlRefs.REF_111,
            // ref-index: 112
            XmlRefs.REF_112, XmlRefs.REF_113, XmlRefs.REF_114, XmlRefs.REF_115,
            // ref-index: 116
            XmlRefs.REF_116, XmlRefs.REF_117, XmlRefs.REF_118, XmlRefs.REF_119,
            // ref-index: 120
            XmlRefs.REF_120, XmlRefs.REF_121, XmlRefs.REF_122, XmlRefs.REF_123,
            // ref-index: 124
            XmlRefs.REF_124, XmlRefs.REF_125, XmlRefs.REF_126, XmlRefs.REF_127,
            // ref-index: 128
            XmlRefs.REF_128, XmlRefs.REF_129, XmlRefs.REF_130, XmlRefs.REF_131,
            // ref-index: 132
            XmlRefs.REF_132, XmlRefs.REF_133, XmlRefs.REF_134, XmlRefs.REF_135,
            // ref-index: 136
            XmlRefs.REF_136, XmlRefs.REF_137, XmlRefs.REF_138, XmlRefs.REF_139,
            // ref-index: 140
            XmlRefs.REF_140, XmlRefs.REF_141, XmlRefs.REF_142, XmlRefs.REF_143,
            // ref-index: 144
            XmlRefs.REF_144, XmlRefs.REF_145, XmlRefs.REF_146, XmlRefs.REF_147,
            // ref-index: 148
            XmlRefs.REF_148, XmlRefs.REF_149, XmlRefs.REF_150, XmlRefs.REF_151,
            // ref-index: 152
            XmlRefs.REF_152, XmlRefs.REF_153, XmlRefs.REF_154, XmlRefs.REF_155,
            // ref-index: 156
            XmlRefs.REF_156, XmlRefs.REF_157, XmlRefs.REF_158, XmlRefs.REF_159,
            // ref-index: 160
            XmlRefs.REF_160, XmlRefs.REF_161, XmlRefs.REF_162, XmlRefs.REF_163,
            // ref-index: 164
            XmlRefs.REF_164, XmlRefs.REF_165, XmlRefs.REF_166, XmlRefs.REF_167,
            // ref-index: 168
            XmlRefs.REF_168, XmlRefs.REF_169, XmlRefs.REF_170, XmlRefs.REF_171,
            // ref-index: 172
            XmlRefs.REF_172, XmlRefs.REF_173, XmlRefs.REF_174, XmlRefs.REF_175,
            // ref-index: 176
            XmlRefs.REF_176, XmlRefs.REF_177, XmlRefs.REF_178, XmlRefs.REF_179,
            // ref-index: 180
            XmlRefs.REF_180, XmlRefs.REF_181, XmlRefs.REF_182, XmlRefs.REF_183,
            // ref-index: 184
            XmlRefs.REF_184, XmlRefs.REF_185, XmlRefs.REF_186, XmlRefs.REF_187,
            // ref-index: 188
            XmlRefs.REF_188, XmlRefs.REF_189, XmlRefs.REF_190, XmlRefs.REF_191,
            // ref-index: 192
            XmlRefs.REF_192, XmlRefs.REF_193, XmlRefs.REF_194, XmlRefs.REF_195,
            // ref-index: 196
            XmlRefs.REF_196, XmlRefs.REF_197, XmlRefs.REF_198, XmlRefs.REF_199,
            // ref-index: 200
            XmlRefs.REF_200, XmlRefs.REF_201, XmlRefs.REF_202, XmlRefs.REF_203,
            // ref-index: 204
            XmlRefs.REF_204, XmlRefs.REF_205, XmlRefs.REF_206, XmlRefs.REF_207,
            // ref-index: 208
            XmlRefs.REF_208, XmlRefs.REF_209, XmlRefs.REF_210, XmlRefs.REF_211,
            // ref-index: 212
            XmlRefs.REF_212, XmlRefs.REF_213, XmlRefs.REF_214, XmlRefs.REF_215,
            // ref-index: 216
            XmlRefs.REF_216, XmlRefs.REF_217, XmlRefs.REF_218, XmlRefs.REF_219,
            // ref-index: 220
            XmlRefs.REF_220, XmlRefs.REF_221, XmlRefs.REF_222, XmlRefs.REF_223,
            // ref-index: 224
            XmlRefs.REF_224, XmlRefs.REF_225, XmlRefs.REF_226, XmlRefs.REF_227,
            // ref-index: 228
            XmlRefs.REF_228, XmlRefs.REF_229, XmlRefs.REF_230, XmlRefs.REF_231,
            // ref-index: 232
            XmlRefs.REF_232, XmlRefs.REF_233, XmlRefs.REF_234, XmlRefs.REF_235,
            // ref-index: 236
            XmlRefs.REF_236, XmlRefs.REF_237, XmlRefs.REF_238, XmlRefs.REF_239,
            // ref-index: 240
            XmlRefs.REF_240, XmlRefs.REF_241, XmlRefs.REF_242, XmlRefs.REF_243,
            // ref-index: 244
            XmlRefs.REF_244, XmlRefs.REF_245, XmlRefs.REF_246, XmlRefs.REF_247,
            // ref-index: 248
            XmlRefs.REF_248, XmlRefs.REF_249, XmlRefs.REF_250, XmlRefs.REF_251,
            // ref-index: 252
            XmlRefs.REF_252, XmlRefs.REF_253, XmlRefs.REF_254, XmlRefs.REF_255,
            // ref-index: 256
            XmlRefs.REF_256, XmlRefs.REF_257, XmlRefs.REF_258, XmlRefs.REF_259,
            // ref-index: 260
            XmlRefs.REF_260, XmlRefs.REF_261, XmlRefs.REF_262, XmlRefs.REF_263,
            // ref-index: 264
            XmlRefs.REF_264, XmlRefs.REF_265, XmlRefs.REF_266, XmlRefs.REF_267,
            // ref-index: 268
            XmlRefs.REF_268, XmlRefs.REF_269, XmlRefs.REF_270, XmlRefs.REF_271,
            // ref-index: 272
            XmlRefs.REF_272, XmlRefs.REF_273, XmlRefs.REF_274, XmlRefs.REF_275,
            // ref-index: 276
            XmlRefs.REF_276, XmlRefs.REF_277, XmlRefs.REF_278, XmlRefs.REF_279,
            // ref-index: 280
            XmlRefs.REF_280, XmlRefs.REF_281, XmlRefs.REF_282, XmlRefs.REF_283,
            // ref-index: 284
            XmlRefs.REF_284, XmlRefs.REF_285, XmlRefs.REF_286, XmlRefs.REF_287,
            // ref-index: 288
            XmlRefs.REF_288, XmlRefs.REF_289, XmlRefs.REF_290, XmlRefs.REF_291,
            // ref-index: 292
            XmlRefs.REF_292, XmlRefs.REF_293, XmlRefs.REF_294, XmlRefs.REF_295,
            // ref-index: 296
            XmlRefs.REF_296, XmlRefs.REF_297, XmlRefs.REF_298, XmlRefs.REF_299,
            // ref-index: 300
            XmlRefs.REF_300, XmlRefs.REF_301, XmlRefs.REF_302, XmlRefs.REF_303,
            // ref-index: 304
            XmlRefs.REF_304, XmlRefs.REF_305, XmlRefs.REF_306, XmlRefs.REF_307,
            // ref-index: 308
            XmlRefs.REF_308, XmlRefs.REF_309, XmlRefs.REF_310, XmlRefs.REF_311,
            // ref-index: 312
            XmlRefs.REF_312, XmlRefs.REF_313, XmlRefs.REF_314, XmlRefs.REF_315,
            // ref-index: 316
            XmlRefs.REF_316, XmlRefs.REF_317, XmlRefs.REF_318, XmlRefs.REF_319,
            // ref-index: 320
            XmlRefs.REF_320, XmlRefs.REF_321, XmlRefs.REF_322, XmlRefs.REF_323,
            // ref-index: 324
            XmlRefs.REF_324, XmlRefs.REF_325, XmlRefs.REF_326, XmlRefs.REF_327,
            // ref-index: 328
            XmlRefs.REF_328, XmlRefs.REF_329, XmlRefs.REF_330, XmlRefs.REF_331,
            // ref-index: 332
            XmlRefs.REF_332, XmlRefs.REF_333, XmlRefs.REF_334, XmlRefs.REF_335,
            // ref-index: 336
            XmlRefs.REF_336, XmlRefs.REF_337, XmlRefs.REF_338, XmlRefs.REF_339,
            // ref-index: 340
            XmlRefs.REF_340, XmlRefs.REF_341, XmlRefs.REF_342, XmlRefs.REF_343,
            // ref-index: 344
            XmlRefs.REF_344, XmlRefs.REF_345, XmlRefs.REF_346, XmlRefs.REF_347,
            // ref-index: 348
            XmlRefs.REF_348, XmlRefs.REF_349, XmlRefs.REF_350, XmlRefs.REF_351,
            // ref-index: 352
            XmlRefs.REF_352, XmlRefs.REF_353, XmlRefs.REF_354, XmlRefs.REF_355,
            // ref-index: 356
            XmlRefs.REF_356, XmlRefs.REF_357, XmlRefs.REF_358, XmlRefs.REF_359,
            // ref-index: 360
            XmlRefs.REF_360, XmlRefs.REF_361, XmlRefs.REF_362, XmlRefs.REF_363,
            // ref-index: 364
            XmlRefs.REF_364, XmlRefs.REF_365, XmlRefs.REF_366, XmlRefs.REF_367,
            // ref-index: 368
            XmlRefs.REF_368, XmlRefs.REF_369, XmlRefs.REF_370, XmlRefs.REF_371,
            // ref-index: 372
            XmlRefs.REF_372, XmlRefs.REF_373, XmlRefs.REF_374, XmlRefs.REF_375,
            // ref-index: 376
            XmlRefs.REF_376, XmlRefs.REF_377, XmlRefs.REF_378, XmlRefs.REF_379,
            // ref-index: 380
            XmlRefs.REF_380, XmlRefs.REF_381, XmlRefs.REF_382, XmlRefs.REF_383,
            // ref-index: 384
            XmlRefs.REF_384, XmlRefs.REF_385, XmlRefs.REF_386, XmlRefs.REF_387,
            // ref-index: 388
            XmlRefs.REF_388, XmlRefs.REF_389, XmlRefs.REF_390, XmlRefs.REF_391,
            // ref-index: 392
            XmlRefs.REF_392, XmlRefs.REF_393, XmlRefs.REF_394, XmlRefs.REF_395,
            // ref-index: 396
            XmlRefs.REF_396, XmlRefs.REF_397, XmlRefs.REF_398, XmlRefs.REF_399,
            // ref-index: 400
            XmlRefs.REF_400, XmlRefs.REF_401, XmlRefs.REF_402, XmlRefs.REF_403,
            // ref-index: 404
            XmlRefs.REF_404, XmlRefs.REF_405, XmlRefs.REF_406, XmlRefs.REF_407,
            // ref-index: 408
            XmlRefs.REF_408, XmlRefs.REF_409, XmlRefs.REF_410, XmlRefs.REF_411,
            // ref-index: 412
            XmlRefs.REF_412, XmlRefs.REF_413, XmlRefs.REF_414, XmlRefs.REF_415,
            // ref-index: 416
            XmlRefs.REF_416, XmlRefs.REF_417, XmlRefs.REF_418, XmlRefs.REF_419,
            // ref-index: 420
            XmlRefs.REF_420, XmlRefs.REF_421, XmlRefs.REF_422, XmlRefs.REF_423,
            // ref-index: 424
            XmlRefs.REF_424, XmlRefs.REF_425, XmlRefs.REF_426, XmlRefs.REF_427,
            // ref-index: 428
            XmlRefs.REF_428, XmlRefs.REF_429, XmlRefs.REF_430, XmlRefs.REF_431,
            // ref-index: 432
            XmlRefs.REF_432, XmlRefs.REF_433, XmlRefs.REF_434, XmlRefs.REF_435,
            // ref-index: 436
            XmlRefs.REF_436, XmlRefs.REF_437, XmlRefs.REF_438, XmlRefs.REF_439,
            // ref-index: 440
            XmlRefs.REF_440, XmlRefs.REF_441, XmlRefs.REF_442, XmlRefs.REF_443,
            // ref-index: 444
            XmlRefs.REF_444, XmlRefs.REF_445, XmlRefs.REF_446, XmlRefs.REF_447,
            // ref-index: 448
            XmlRefs.REF_448, XmlRefs.REF_449, XmlRefs.REF_450, XmlRefs.REF_451,
            // ref-index: 452
            XmlRefs.REF_452, XmlRefs.REF_453, XmlRefs.REF_454, XmlRefs.REF_455,
            // ref-index: 456
            XmlRefs.REF_456, XmlRefs.REF_457, XmlRefs.REF_458, XmlRefs.REF_459,
            // ref-index: 460
            XmlRefs.REF_460, XmlRefs.REF_461, XmlRefs.REF_462, XmlRefs.REF_463,
            // ref-index: 464
            XmlRefs.REF_464, XmlRefs.REF_465, XmlRefs.REF_466, XmlRefs.REF_467,
            // ref-index: 468
            XmlRefs.REF_468, XmlRefs.REF_469, XmlRefs.REF_470, XmlRefs.REF_471,
            // ref-index: 472
            XmlRefs.REF_472, XmlRefs.REF_473, XmlRefs.REF_474, XmlRefs.REF_475,
            // ref-index: 476
            XmlRefs.REF_476, XmlRefs.REF_477, XmlRefs.REF_478, XmlRefs.REF_479,
            // ref-index: 480
            XmlRefs.REF_480, XmlRefs.REF_481, XmlRefs.REF_482, XmlRefs.REF_483,
            // ref-index: 484
            XmlRefs.REF_484, XmlRefs.REF_485, XmlRefs.REF_486, XmlRefs.REF_487,
            // ref-index: 488
            XmlRefs.REF_488, XmlRefs.REF_489, XmlRefs.REF_490, XmlRefs.REF_491,
            // ref-index: 492
            XmlRefs.REF_492, XmlRefs.REF_493, XmlRefs.REF_494, XmlRefs.REF_495,
            // ref-index: 496
            XmlRefs.REF_496, XmlRefs.REF_497, XmlRefs.REF_498, XmlRefs.REF_499,
            // ref-index: 500
            XmlRefs.REF_500, XmlRefs.REF_501, XmlRefs.REF_502, XmlRefs.REF_503,
            // ref-index: 504
            XmlRefs.REF_504, XmlRefs.REF_505, XmlRefs.REF_506, XmlRefs.REF_507,
            // ref-index: 508
            XmlRefs.REF_508, XmlRefs.REF_509, XmlRefs.REF_510, XmlRefs.REF_511,
            // ref-index: 512
            XmlRefs.REF_512, XmlRefs.REF_513, XmlRefs.REF_514, XmlRefs.REF_515,
            // ref-index: 516
            XmlRefs.REF_516, XmlRefs.REF_517, XmlRefs.REF_518, XmlRefs.REF_519,
            // ref-index: 520
            XmlRefs.REF_520, XmlRefs.REF_521, XmlRefs.REF_522, XmlRefs.REF_523,
            // ref-index: 524
            XmlRefs.REF_524, XmlRefs.REF_525, XmlRefs.REF_526, XmlRefs.REF_527,
            // ref-index: 528
            XmlRefs.REF_528, XmlRefs.REF_529, XmlRefs.REF_530, XmlRefs.REF_531,
            // ref-index: 532
            XmlRefs.REF_532, XmlRefs.REF_533, XmlRefs.REF_534, XmlRefs.REF_535,
            // ref-index: 536
            XmlRefs.REF_536, XmlRefs.REF_537, XmlRefs.REF_538, XmlRefs.REF_539,
            // ref-index: 540
            XmlRefs.REF_540, XmlRefs.REF_541, XmlRefs.REF_542, XmlRefs.REF_543,
            // ref-index: 544
            XmlRefs.REF_544, XmlRefs.REF_545, XmlRefs.REF_546, XmlRefs.REF_547,
            // ref-index: 548
            XmlRefs.REF_548, XmlRefs.REF_549, XmlRefs.REF_550, XmlRefs.REF_551,
            // ref-index: 552
            XmlRefs.REF_552, XmlRefs.REF_553, XmlRefs.REF_554, XmlRefs.REF_555,
            // ref-index: 556
            XmlRefs.REF_556, XmlRefs.REF_557, XmlRefs.REF_558, XmlRefs.REF_559,
            // ref-index: 560
            XmlRefs.REF_560, XmlRefs.REF_561, XmlRefs.REF_562, XmlRefs.REF_563,
            // ref-index: 564
            XmlRefs.REF_564, XmlRefs.REF_565, XmlRefs.REF_566, XmlRefs.REF_567,
            // ref-index: 568
            XmlRefs.REF_568, XmlRefs.REF_569, XmlRefs.REF_570, XmlRefs.REF_571,
            // ref-index: 572
            XmlRefs.REF_572, XmlRefs.REF_573, XmlRefs.REF_574, XmlRefs.REF_575,
            // ref-index: 576
            XmlRefs.REF_576, XmlRefs.REF_577, XmlRefs.REF_578, XmlRefs.REF_579,
            // ref-index: 580
            XmlRefs.REF_580, XmlRefs.REF_581, XmlRefs.REF_582, XmlRefs.REF_583,
            // ref-index: 584
            XmlRefs.REF_584, XmlRefs.REF_585, XmlRefs.REF_586, XmlRefs.REF_587,
            // ref-index: 588
            XmlRefs.REF_588, XmlRefs.REF_589, XmlRefs.REF_590, XmlRefs.REF_591,
            // ref-index: 592
            XmlRefs.REF_592, XmlRefs.REF_593, XmlRefs.REF_594, XmlRefs.REF_595,
            // ref-index: 596
            XmlRefs.REF_596, XmlRefs.REF_597, XmlRefs.REF_598, XmlRefs.REF_599,
            // ref-index: 600
            XmlRefs.REF_600, XmlRefs.REF_601, XmlRefs.REF_602, XmlRefs.REF_603,
            // ref-index: 604
            XmlRefs.REF_604, XmlRefs.REF_605, XmlRefs.REF_606, XmlRefs.REF_607,
            // ref-index: 608
            XmlRefs.REF_608, XmlRefs.REF_609, XmlRefs.REF_610, XmlRefs.REF_611,
            // ref-index: 612
            XmlRefs.REF_612, XmlRefs.REF_613, XmlRefs.REF_614, XmlRefs.REF_615,
            // ref-index: 616
            XmlRefs.REF_616, XmlRefs.REF_617, XmlRefs.REF_618, XmlRefs.REF_619,
            // ref-index: 620
            XmlRefs.REF_620, XmlRefs.REF_621, XmlRefs.REF_622, XmlRefs.REF_623,
            // ref-index: 624
            XmlRefs.REF_624, XmlRefs.REF_625, XmlRefs.REF_626, XmlRefs.REF_627,
            // ref-index: 628
            XmlRefs.REF_628, XmlRefs.REF_629, XmlRefs.REF_630, XmlRefs.REF_631,
            // ref-index: 632
            XmlRefs.REF_632, XmlRefs.REF_633, XmlRefs.REF_634, XmlRefs.REF_635,
            // ref-index: 636
            XmlRefs.REF_636, XmlRefs.REF_637, XmlRefs.REF_638, XmlRefs.REF_639,
            // ref-index: 640
            XmlRefs.REF_640, XmlRefs.REF_641, XmlRefs.REF_642, XmlRefs.REF_643,
            // ref-index: 644
            XmlRefs.REF_644, XmlRefs.REF_645, XmlRefs.REF_646, XmlRefs.REF_647,
            // ref-index: 648
            XmlRefs.REF_648, XmlRefs.REF_649, XmlRefs.REF_650, XmlRefs.REF_651,
            // ref-index: 652
            XmlRefs.REF_652, XmlRefs.REF_653, XmlRefs.REF_654, XmlRefs.REF_655,
            // ref-index: 656
            XmlRefs.REF_656, XmlRefs.REF_657, XmlRefs.REF_658, XmlRefs.REF_659,
            // ref-index: 660
            XmlRefs.REF_660, XmlRefs.REF_661, XmlRefs.REF_662, XmlRefs.REF_663,
            // ref-index: 664
            XmlRefs.REF_664, XmlRefs.REF_665, XmlRefs.REF_666, XmlRefs.REF_667,
            // ref-index: 668
            XmlRefs.REF_668, XmlRefs.REF_669, XmlRefs.REF_670, XmlRefs.REF_671,
            // ref-index: 672
            XmlRefs.REF_672, XmlRefs.REF_673, XmlRefs.REF_674, XmlRefs.REF_675,
            // ref-index: 676
            XmlRefs.REF_676, XmlRefs.REF_677, XmlRefs.REF_678, XmlRefs.REF_679,
            // ref-index: 680
            XmlRefs.REF_680, XmlRefs.REF_681, XmlRefs.REF_682, XmlRefs.REF_683,
            // ref-index: 684
            XmlRefs.REF_684, XmlRefs.REF_685, XmlRefs.REF_686, XmlRefs.REF_687,
            // ref-index: 688
            XmlRefs.REF_688, XmlRefs.REF_689, XmlRefs.REF_690, XmlRefs.REF_691,
            // ref-index: 692
            XmlRefs.REF_692, XmlRefs.REF_693, XmlRefs.REF_694, XmlRefs.REF_695,
            // ref-index: 696
            XmlRefs.REF_696, XmlRefs.REF_697, XmlRefs.REF_698, XmlRefs.REF_699,
            // ref-index: 700
            XmlRefs.REF_700, XmlRefs.REF_701, XmlRefs.REF_702, XmlRefs.REF_703,
            // ref-index: 704
            XmlRefs.REF_704, XmlRefs.REF_705, XmlRefs.REF_706, XmlRefs.REF_707,
            // ref-index: 708
            XmlRefs.REF_708, XmlRefs.REF_709, XmlRefs.REF_710, XmlRefs.REF_711,
            // ref-index: 712
            XmlRefs.REF_712, XmlRefs.REF_713, XmlRefs.REF_714, XmlRefs.REF_715,
            // ref-index: 716
            XmlRefs.REF_716, XmlRefs.REF_717, XmlRefs.REF_718, XmlRefs.REF_719,
            // ref-index: 720
            XmlRefs.REF_720, XmlRefs.REF_721, XmlRefs.REF_722, XmlRefs.REF_723,
            // ref-index: 724
            XmlRefs.REF_724, XmlRefs.REF_725, XmlRefs.REF_726, XmlRefs.REF_727,
            // ref-index: 728
            XmlRefs.REF_728, XmlRefs.REF_729, XmlRefs.REF_730, XmlRefs.REF_731,
            // ref-index: 732
            XmlRefs.REF_732, XmlRefs.REF_733, XmlRefs.REF_734, XmlRefs.REF_735,
            // ref-index: 736
            XmlRefs.REF_736, XmlRefs.REF_737, XmlRefs.REF_738, XmlRefs.REF_739,
            // ref-index: 740
            XmlRefs.REF_740, XmlRefs.REF_741, XmlRefs.REF_742, XmlRefs.REF_743,
            // ref-index: 744
            XmlRefs.REF_744, XmlRefs.REF_745, XmlRefs.REF_746, XmlRefs.REF_747,
            // ref-index: 748
            XmlRefs.REF_748, XmlRefs.REF_749, XmlRefs.REF_750, XmlRefs.REF_751,
            // ref-index: 752
            XmlRefs.REF_752, XmlRefs.REF_753, XmlRefs.REF_754, XmlRefs.REF_755,
            // ref-index: 756
            XmlRefs.REF_756, XmlRefs.REF_757, XmlRefs.REF_758, XmlRefs.REF_759,
            // ref-index: 760
            XmlRefs.REF_760, XmlRefs.REF_761, XmlRefs.REF_762, XmlRefs.REF_763,
            // ref-index: 764
            XmlRefs.REF_764, XmlRefs.REF_765, XmlRefs.REF_766, XmlRefs.REF_767,
            // ref-index: 768
            XmlRefs.REF_768, XmlRefs.REF_769, XmlRefs.REF_770, XmlRefs.REF_771,
            // ref-index: 772
            XmlRefs.REF_772, XmlRefs.REF_773, XmlRefs.REF_774, XmlRefs.REF_775,
            // ref-index: 776
            XmlRefs.REF_776, XmlRefs.REF_777, XmlRefs.REF_778, XmlRefs.REF_779,
            // ref-index: 780
            XmlRefs.REF_780, XmlRefs.REF_781, XmlRefs.REF_782, XmlRefs.REF_783,
            // ref-index: 784
            XmlRefs.REF_784, XmlRefs.REF_785, XmlRefs.REF_786, XmlRefs.REF_787,
            // ref-index: 788
            XmlRefs.REF_788, XmlRefs.REF_789, XmlRefs.REF_790, XmlRefs.REF_791,
            // ref-index: 792
            XmlRefs.REF_792, XmlRefs.REF_793, XmlRefs.REF_794, XmlRefs.REF_795,
            // ref-index: 796
            XmlRefs.REF_796, XmlRefs.REF_797, XmlRefs.REF_798, XmlRefs.REF_799,
    };
    /**
     * Laid out the same way as XML_REFS but drawn from RawRefs: RAW_REFS[i] equals RawRefs.REF_i,
     * for i from 0 to 799. For example, RAW_REFS[0] is RawRefs.REF_000 and RAW_REFS[799] is
     * RawRefs.REF_799, the last entry on the row marked 796. The same index in XML_REFS and
     * RAW_REFS names constants of the same number in two different classes. Their values need not
     * match, and nothing here compares them. As with the other table, the ref-index comments are
     * for reading only, and their numbers stay correct only while rows keep four entries and are
     * changed only at the end. Changing the length of this array changes size() without any other
     * edit, since size() reads the length directly.
     */
    public static final int[] RAW_REFS = {
            // ref-index: 0
            RawRefs.REF_000, RawRefs.REF_001, RawRefs.REF_002, RawRefs.REF_003,
            // ref-index: 4
            RawRefs.REF_004, RawRefs.REF_005, RawRefs.REF_006, RawRefs.REF_007,
            // ref-index: 8
            RawRefs.REF_008, RawRefs.REF_009, RawRefs.REF_010, RawRefs.REF_011,
            // ref-index: 12
            RawRefs.REF_012, RawRefs.REF_013, RawRefs.REF_014, RawRefs.REF_015,
            // ref-index: 16
            RawRefs.REF_016, RawRefs.REF_017, RawRefs.REF_018, RawRefs.REF_019,
            // ref-index: 20
            RawRefs.REF_020, RawRefs.REF_021, RawRefs.REF_022, RawRefs.REF_023,
            // ref-index: 24
            RawRefs.REF_024, RawRefs.REF_025, RawRefs.REF_026, RawRefs.REF_027,
            // ref-index: 28
            RawRefs.REF_028, RawRefs.REF_029, RawRefs.REF_030, RawRefs.REF_031,
            // ref-index: 32
            RawRefs.REF_032, RawRefs.REF_033, RawRefs.REF_034, RawRefs.REF_035,
            // ref-index: 36
            RawRefs.REF_036, RawRefs.REF_037, RawRefs.REF_038, RawRefs.REF_039,
            // ref-index: 40
            RawRefs.REF_040, RawRefs.REF_041, RawRefs.REF_042, RawRefs.REF_043,
            // ref-index: 44
            RawRefs.REF_044, RawRefs.REF_045, RawRefs.REF_046, RawRefs.REF_047,
            // ref-index: 48
            RawRefs.REF_048, RawRefs.REF_049, RawRefs.REF_050, RawRefs.REF_051,
            // ref-index: 52
            RawRefs.REF_052, RawRefs.REF_053, RawRefs.REF_054, RawRefs.REF_055,
            // ref-index: 56
            RawRefs.REF_056, RawRefs.REF_057, RawRefs.REF_058, RawRefs.REF_059,
            // ref-index: 60
            RawRefs.REF_060, RawRefs.REF_061, RawRefs.REF_062, RawRefs.REF_063,
            // ref-index: 64
            RawRefs.REF_064, RawRefs.REF_065, RawRefs.REF_066, RawRefs.REF_067,
            // ref-index: 68
            RawRefs.REF_068, RawRefs.REF_069, RawRefs.REF_070, RawRefs.REF_071,
            // ref-index: 72
            RawRefs.REF_072, RawRefs.REF_073, RawRefs.REF_074, RawRefs.REF_075,
            // ref-index: 76
            RawRefs.REF_076, RawRefs.REF_077, RawRefs.REF_078, RawRefs.REF_079,
            // ref-index: 80
            RawRefs.REF_080, RawRefs.REF_081, RawRefs.REF_082, RawRefs.REF_083,
            // ref-index: 84
            RawRefs.REF_084, RawRefs.REF_085, RawRefs.REF_086, RawRefs.REF_087,
            // ref-index: 88
            RawRefs.REF_088, RawRefs.REF_089, RawRefs.REF_090, RawRefs.REF_091,
            // ref-index: 92
            RawRefs.REF_092, RawRefs.REF_093, RawRefs.REF_094, RawRefs.REF_095,
            // ref-index: 96
            RawRefs.REF_096, RawRefs.REF_097, RawRefs.REF_098, RawRefs.REF_099,
            // ref-index: 100
            RawRefs.REF_100, RawRefs.REF_101, RawRefs.REF_102, RawRefs.REF_103,
            // ref-index: 104
            RawRefs.REF_104, RawRefs.REF_105, RawRefs.REF_106, RawRefs.REF_107,
            // ref-index: 108
            RawRefs.REF_108, RawRefs.REF_109, RawRefs.REF_110, RawRefs.REF_111,
            // ref-index: 112
            RawRefs.REF_112, RawRefs.REF_113, RawRefs.REF_114, RawRefs.REF_115,
            // ref-index: 116
            RawRefs.REF_116, RawRefs.REF_117, RawRefs.REF_118, RawRefs.REF_119,
            // ref-index: 120
            RawRefs.REF_120, RawRefs.REF_121, RawRefs.REF_122, RawRefs.REF_123,
            // ref-index: 124
            RawRefs.REF_124, RawRefs.REF_125, RawRefs.REF_126, RawRefs.REF_127,
            // ref-index: 128
            RawRefs.REF_128, RawRefs.REF_129, RawRefs.REF_130, RawRefs.REF_131,
            // ref-index: 132
            RawRefs.REF_132, RawRefs.REF_133, RawRefs.REF_134, RawRefs.REF_135,
            // ref-index: 136
            RawRefs.REF_136, RawRefs.REF_137, RawRefs.REF_138, RawRefs.REF_139,
            // ref-index: 140
            RawRefs.REF_140, RawRefs.REF_141, RawRefs.REF_142, RawRefs.REF_143,
            // ref-index: 144
            RawRefs.REF_144, RawRefs.REF_145, RawRefs.REF_146, RawRefs.REF_147,
            // ref-index: 148
            RawRefs.REF_148, RawRefs.REF_149, RawRefs.REF_150, RawRefs.REF_151,
            // ref-index: 152
            RawRefs.REF_152, RawRefs.REF_153, RawRefs.REF_154, RawRefs.REF_155,
            // ref-index: 156
            RawRefs.REF_156, RawRefs.REF_157, RawRefs.REF_158, RawRefs.REF_159,
            // ref-index: 160
            RawRefs.REF_160, RawRefs.REF_161, RawRefs.REF_162, RawRefs.REF_163,
            // ref-index: 164
            RawRefs.REF_164, RawRefs.REF_165, RawRefs.REF_166, RawRefs.REF_167,
            // ref-index: 168
            RawRefs.REF_168, RawRefs.REF_169, RawRefs.REF_170, RawRefs.REF_171,
            // ref-index: 172
            RawRefs.REF_172, RawRefs.REF_173, RawRefs.REF_174, RawRefs.REF_175,
            // ref-index: 176
            RawRefs.REF_176, RawRefs.REF_177, RawRefs.REF_178, RawRefs.REF_179,
            // ref-index: 180
            RawRefs.REF_180, RawRefs.REF_181, RawRefs.REF_182, RawRefs.REF_183,
            // ref-index: 184
            RawRefs.REF_184, RawRefs.REF_185, RawRefs.REF_186, RawRefs.REF_187,
            // ref-index: 188
            RawRefs.REF_188, RawRefs.REF_189, RawRefs.REF_190, RawRefs.REF_191,
            // ref-index: 192
            RawRefs.REF_192, RawRefs.REF_193, RawRefs.REF_194, RawRefs.REF_195,
            // ref-index: 196
            RawRefs.REF_196, RawRefs.REF_197, RawRefs.REF_198, RawRefs.REF_199,
            // ref-index: 200
            RawRefs.REF_200, RawRefs.REF_201, RawRefs.REF_202, RawRefs.REF_203,
            // ref-index: 204
            RawRefs.REF_204, RawRefs.REF_205, RawRefs.REF_206, RawRefs.REF_207,
            // ref-index: 208
            RawRefs.REF_208, RawRefs.REF_209, RawRefs.REF_210, RawRefs.REF_211,
            // ref-index: 212
            RawRefs.REF_212, RawRefs.REF_213, RawRefs.REF_214, RawRefs.REF_215,
            // ref-index: 216
            RawRefs.REF_216, RawRefs.REF_217, RawRefs.REF_218, RawRefs.REF_219,
            // ref-index: 220
            RawRefs.REF_220, RawRefs.REF_221, RawRefs.REF_222, RawRefs.REF_223,
            // ref-index: 224
            RawRefs.REF_224, RawRefs.REF_225, RawRefs.REF_226, RawRefs.REF_227,
            // ref-index: 228
            RawRefs.REF_228, RawRefs.REF_229, RawRefs.REF_230, RawRefs.REF_231,
            // ref-index: 232
            RawRefs.REF_232, RawRefs.REF_233, RawRefs.REF_234, RawRefs.REF_235,
            // ref-index: 236
            RawRefs.REF_236, RawRefs.REF_237, RawRefs.REF_238, RawRefs.REF_239,
            // ref-index: 240
            RawRefs.REF_240, RawRefs.REF_241, RawRefs.REF_242, RawRefs.REF_243,
            // ref-index: 244
            RawRefs.REF_244, RawRefs.REF_245, RawRefs.REF_246, RawRefs.REF_247,
            // ref-index: 248
            RawRefs.REF_248, RawRefs.REF_249, RawRefs.REF_250, RawRefs.REF_251,
            // ref-index: 252
            RawRefs.REF_252, RawRefs.REF_253, RawRefs.REF_254, RawRefs.REF_255,
            // ref-index: 256
            RawRefs.REF_256, RawRefs.REF_257, RawRefs.REF_258, RawRefs.REF_259,
            // ref-index: 260
            RawRefs.REF_260, RawRefs.REF_261, RawRefs.REF_262, RawRefs.REF_263,
            // ref-index: 264
            RawRefs.REF_264, RawRefs.REF_265, RawRefs.REF_266, RawRefs.REF_267,
            // ref-index: 268
            RawRefs.REF_268, RawRefs.REF_269, RawRefs.REF_270, RawRefs.REF_271,
            // ref-index: 272
            RawRefs.REF_272, RawRefs.REF_273, RawRefs.REF_274, RawRefs.REF_275,
            // ref-index: 276
            RawRefs.REF_276, RawRefs.REF_277, RawRefs.REF_278, RawRefs.REF_279,
            // ref-index: 280
            RawRefs.REF_280, RawRefs.REF_281, RawRefs.REF_282, RawRefs.REF_283,
            // ref-index: 284
            RawRefs.REF_284, RawRefs.REF_285, RawRefs.REF_286, RawRefs.REF_287,
            // ref-index: 288
            RawRefs.REF_288, RawRefs.REF_289, RawRefs.REF_290, RawRefs.REF_291,
            // ref-index: 292
            RawRefs.REF_292, RawRefs.REF_293, RawRefs.REF_294, RawRefs.REF_295,
            // ref-index: 296
            RawRefs.REF_296, RawRefs.REF_297, RawRefs.REF_298, RawRefs.REF_299,
            // ref-index: 300
            RawRefs.REF_300, RawRefs.REF_301, RawRefs.REF_302, RawRefs.REF_303,
            // ref-index: 304
            RawRefs.REF_304, RawRefs.REF_305, RawRefs.REF_306, RawRefs.REF_307,
            // ref-index: 308
            RawRefs.REF_308, RawRefs.REF_309, RawRefs.REF_310, RawRefs.REF_311,
            // ref-index: 312
            RawRefs.REF_312, RawRefs.REF_313, RawRefs.REF_314, RawRefs.REF_315,
            // ref-index: 316
            RawRefs.REF_316, RawRefs.REF_317, RawRefs.REF_318, RawRefs.REF_319,
            // ref-index: 320
            RawRefs.REF_320, RawRefs.REF_321, RawRefs.REF_322, RawRefs.REF_323,
            // ref-index: 324
            RawRefs.REF_324, RawRefs.REF_325, RawRefs.REF_326, RawRefs.REF_327,
            // ref-index: 328
            RawRefs.REF_328, RawRefs.REF_329, RawRefs.REF_330, RawRefs.REF_331,
            // ref-index: 332
            RawRefs.REF_332, RawRefs.REF_333, RawRefs.REF_334, RawRefs.REF_335,
            // ref-index: 336
            RawRefs.REF_336, RawRefs.REF_337, RawRefs.REF_338, RawRefs.REF_339,
            // ref-index: 340
            RawRefs.REF_340, RawRefs.REF_341, RawRefs.REF_342, RawRefs.REF_343,
            // ref-index: 344
            RawRefs.REF_344, RawRefs.REF_345, RawRefs.REF_346, RawRefs.REF_347,
            // ref-index: 348
            RawRefs.REF_348, RawRefs.REF_349, RawRefs.REF_350, RawRefs.REF_351,
            // ref-index: 352
            RawRefs.REF_352, RawRefs.REF_353, RawRefs.REF_354, RawRefs.REF_355,
            // ref-index: 356
            RawRefs.REF_356, RawRefs.REF_357, RawRefs.REF_358, RawRefs.REF_359,
            // ref-index: 360
            RawRefs.REF_360, RawRefs.REF_361, RawRefs.REF_362, RawRefs.REF_363,
            // ref-index: 364
            RawRefs.REF_364, RawRefs.REF_365, RawRefs.REF_366, RawRefs.REF_367,
            // ref-index: 368
            RawRefs.REF_368, RawRefs.REF_369, RawRefs.REF_370, RawRefs.REF_371,
            // ref-index: 372
            RawRefs.REF_372, RawRefs.REF_373, RawRefs.REF_374, RawRefs.REF_375,
            // ref-index: 376
            RawRefs.REF_376, RawRefs.REF_377, RawRefs.REF_378, RawRefs.REF_379,
            // ref-index: 380
            RawRefs.REF_380, RawRefs.REF_381, RawRefs.REF_382, RawRefs.REF_383,
            // ref-index: 384
            RawRefs.REF_384, RawRefs.REF_385, RawRefs.REF_386, RawRefs.REF_387,
            // ref-index: 388
            RawRefs.REF_388, RawRefs.REF_389, RawRefs.REF_390, RawRefs.REF_391,
            // ref-index: 392
            RawRefs.REF_392, RawRefs.REF_393, RawRefs.REF_394, RawRefs.REF_395,
            // ref-index: 396
            RawRefs.REF_396, RawRefs.REF_397, RawRefs.REF_398, RawRefs.REF_399,
            // ref-index: 400
            RawRefs.REF_400, RawRefs.REF_401, RawRefs.REF_402, RawRefs.REF_403,
            // ref-index: 404
            RawRefs.REF_404, RawRefs.REF_405, RawRefs.REF_406, RawRefs.REF_407,
            // ref-index: 408
            RawRefs.REF_408, RawRefs.REF_409, RawRefs.REF_410, RawRefs.REF_411,
            // ref-index: 412
            RawRefs.REF_412, RawRefs.REF_413, RawRefs.REF_414, RawRefs.REF_415,
            // ref-index: 416
            RawRefs.REF_416, RawRefs.REF_417, RawRefs.REF_418, RawRefs.REF_419,
            // ref-index: 420
            RawRefs.REF_420, RawRefs.REF_421, RawRefs.REF_422, RawRefs.REF_423,
            // ref-index: 424
            RawRefs.REF_424, RawRefs.REF_425, RawRefs.REF_426, RawRefs.REF_427,
            // ref-index: 428
            RawRefs.REF_428, RawRefs.REF_429, RawRefs.REF_430, RawRefs.REF_431,
            // ref-index: 432
            RawRefs.REF_432, RawRefs.REF_433, RawRefs.REF_434, RawRefs.REF_435,
            // ref-index: 436
            RawRefs.REF_436, RawRefs.REF_437, RawRefs.REF_438, RawRefs.REF_439,
            // ref-index: 440
            RawRefs.REF_440, RawRefs.REF_441, RawRefs.REF_442, RawRefs.REF_443,
            // ref-index: 444
            RawRefs.REF_444, RawRefs.REF_445, RawRefs.REF_446, RawRefs.REF_447,
            // ref-index: 448
            RawRefs.REF_448, RawRefs.REF_449, RawRefs.REF_450, RawRefs.REF_451,
            // ref-index: 452
            RawRefs.REF_452, RawRefs.REF_453, RawRefs.REF_454, RawRefs.REF_455,
            // ref-index: 456
            RawRefs.REF_456, RawRefs.REF_457, RawRefs.REF_458, RawRefs.REF_459,
            // ref-index: 460
            RawRefs.REF_460, RawRefs.REF_461, RawRefs.REF_462, RawRefs.REF_463,
            // ref-index: 464
            RawRefs.REF_464, RawRefs.REF_465, RawRefs.REF_466, RawRefs.REF_467,
            // ref-index: 468
            RawRefs.REF_468, RawRefs.REF_469, RawRefs.REF_470, RawRefs.REF_471,
            // ref-index: 472
            RawRefs.REF_472, RawRefs.REF_473, RawRefs.REF_474, RawRefs.REF_475,
            // ref-index: 476
            RawRefs.REF_476, RawRefs.REF_477, RawRefs.REF_478, RawRefs.REF_479,
            // ref-index: 480
            RawRefs.REF_480, RawRefs.REF_481, RawRefs.REF_482, RawRefs.REF_483,
            // ref-index: 484
            RawRefs.REF_484, RawRefs.REF_485, RawRefs.REF_486, RawRefs.REF_487,
            // ref-index: 488
            RawRefs.REF_488, RawRefs.REF_489, RawRefs.REF_490, RawRefs.REF_491,
            // ref-index: 492
            RawRefs.REF_492, RawRefs.REF_493, RawRefs.REF_494, RawRefs.REF_495,
            // ref-index: 496
            RawRefs.REF_496, RawRefs.REF_497, RawRefs.REF_498, RawRefs.REF_499,
            // ref-index: 500
            RawRefs.REF_500, RawRefs.REF_501, RawRefs.REF_502, RawRefs.REF_503,
            // ref-index: 504
            RawRefs.REF_504, RawRefs.REF_505, RawRefs.REF_506, RawRefs.REF_507,
            // ref-index: 508
            RawRefs.REF_508, RawRefs.REF_509, RawRefs.REF_510, RawRefs.REF_511,
            // ref-index: 512
            RawRefs.REF_512, RawRefs.REF_513, RawRefs.REF_514, RawRefs.REF_515,
            // ref-index: 516
            RawRefs.REF_516, RawRefs.REF_517, RawRefs.REF_518, RawRefs.REF_519,
            // ref-index: 520
            RawRefs.REF_520, RawRefs.REF_521, RawRefs.REF_522, RawRefs.REF_523,
            // ref-index: 524
            RawRefs.REF_524, RawRefs.REF_525, RawRefs.REF_526, RawRefs.REF_527,
            // ref-index: 528
            RawRefs.REF_528, RawRefs.REF_529, RawRefs.REF_530, RawRefs.REF_531,
            // ref-index: 532
            RawRefs.REF_532, RawRefs.REF_533, RawRefs.REF_534, RawRefs.REF_535,
            // ref-index: 536
            RawRefs.REF_536, RawRefs.REF_537, RawRefs.REF_538, RawRefs.REF_539,
            // ref-index: 540
            RawRefs.REF_540, RawRefs.REF_541, RawRefs.REF_542, RawRefs.REF_543,
            // ref-index: 544
            RawRefs.REF_544, RawRefs.REF_545, RawRefs.REF_546, RawRefs.REF_547,
            // ref-index: 548
            RawRefs.REF_548, RawRefs.REF_549, RawRefs.REF_550, RawRefs.REF_551,
            // ref-index: 552
            RawRefs.REF_552, RawRefs.REF_553, RawRefs.REF_554, RawRefs.REF_555,
            // ref-index: 556
            RawRefs.REF_556, RawRefs.REF_557, RawRefs.REF_558, RawRefs.REF_559,
            // ref-index: 560
            RawRefs.REF_560, RawRefs.REF_561, RawRefs.REF_562, RawRefs.REF_563,
            // ref-index: 564
            RawRefs.REF_564, RawRefs.REF_565, RawRefs.REF_566, RawRefs.REF_567,
            // ref-index: 568
            RawRefs.REF_568, RawRefs.REF_569, RawRefs.REF_570, RawRefs.REF_571,
            // ref-index: 572
            RawRefs.REF_572, RawRefs.REF_573, RawRefs.REF_574, RawRefs.REF_575,
            // ref-index: 576
            RawRefs.REF_576, RawRefs.REF_577, RawRefs.REF_578, RawRefs.REF_579,
            // ref-index: 580
            RawRefs.REF_580, RawRefs.REF_581, RawRefs.REF_582, RawRefs.REF_583,
            // ref-index: 584
            RawRefs.REF_584, RawRefs.REF_585, RawRefs.REF_586, RawRefs.REF_587,
            // ref-index: 588
            RawRefs.REF_588, RawRefs.REF_589, RawRefs.REF_590, RawRefs.REF_591,
            // ref-index: 592
            RawRefs.REF_592, RawRefs.REF_593, RawRefs.REF_594, RawRefs.REF_595,
            // ref-index: 596
            RawRefs.REF_596, RawRefs.REF_597, RawRefs.REF_598, RawRefs.REF_599,
            // ref-index: 600
            RawRefs.REF_600, RawRefs.REF_601, RawRefs.REF_602, RawRefs.REF_603,
            // ref-index: 604
            RawRefs.REF_604, RawRefs.REF_605, RawRefs.REF_606, RawRefs.REF_607,
            // ref-index: 608
            RawRefs.REF_608, RawRefs.REF_609, RawRefs.REF_610, RawRefs.REF_611,
            // ref-index: 612
            RawRefs.REF_612, RawRefs.REF_613, RawRefs.REF_614, RawRefs.REF_615,
            // ref-index: 616
            RawRefs.REF_616, RawRefs.REF_617, RawRefs.REF_618, RawRefs.REF_619,
            // ref-index: 620
            RawRefs.REF_620, RawRefs.REF_621, RawRefs.REF_622, RawRefs.REF_623,
            // ref-index: 624
            RawRefs.REF_624, RawRefs.REF_625, RawRefs.REF_626, RawRefs.REF_627,
            // ref-index: 628
            RawRefs.REF_628, RawRefs.REF_629, RawRefs.REF_630, RawRefs.REF_631,
            // ref-index: 632
            RawRefs.REF_632, RawRefs.REF_633, RawRefs.REF_634, RawRefs.REF_635,
            // ref-index: 636
            RawRefs.REF_636, RawRefs.REF_637, RawRefs.REF_638, RawRefs.REF_639,
            // ref-index: 640
            RawRefs.REF_640, RawRefs.REF_641, RawRefs.REF_642, RawRefs.REF_643,
            // ref-index: 644
            RawRefs.REF_644, RawRefs.REF_645, RawRefs.REF_646, RawRefs.REF_647,
            // ref-index: 648
            RawRefs.REF_648, RawRefs.REF_649, RawRefs.REF_650, RawRefs.REF_651,
            // ref-index: 652
            RawRefs.REF_652, RawRefs.REF_653, RawRefs.REF_654, RawRefs.REF_655,
            // ref-index: 656
            RawRefs.REF_656, RawRefs.REF_657, RawRefs.REF_658, RawRefs.REF_659,
            // ref-index: 660
            RawRefs.REF_660, RawRefs.REF_661, RawRefs.REF_662, RawRefs.REF_663,
            // ref-index: 664
            RawRefs.REF_664, RawRefs.REF_665, RawRefs.REF_666, RawRefs.REF_667,
            // ref-index: 668
            RawRefs.REF_668, RawRefs.REF_669, RawRefs.REF_670, RawRefs.REF_671,
            // ref-index: 672
            RawRefs.REF_672, RawRefs.REF_673, RawRefs.REF_674, RawRefs.REF_675,
            // ref-index: 676
            RawRefs.REF_676, RawRefs.REF_677, RawRefs.REF_678, RawRefs.REF_679,
            // ref-index: 680
            RawRefs.REF_680, RawRefs.REF_681, RawRefs.REF_682, RawRefs.REF_683,
            // ref-index: 684
            RawRefs.REF_684, RawRefs.REF_685, RawRefs.REF_686, RawRefs.REF_687,
            // ref-index: 688
            RawRefs.REF_688, RawRefs.REF_689, RawRefs.REF_690, RawRefs.REF_691,
            // ref-index: 692
            RawRefs.REF_692, RawRefs.REF_693, RawRefs.REF_694, RawRefs.REF_695,
            // ref-index: 696
            RawRefs.REF_696, RawRefs.REF_697, RawRefs.REF_698, RawRefs.REF_699,
            // ref-index: 700
            RawRefs.REF_700, RawRefs.REF_701, RawRefs.REF_702, RawRefs.REF_703,
            // ref-index: 704
            RawRefs.REF_704, RawRefs.REF_705, RawRefs.REF_706, RawRefs.REF_707,
            // ref-index: 708
            RawRefs.REF_708, RawRefs.REF_709, RawRefs.REF_710, RawRefs.REF_711,
            // ref-index: 712
            RawRefs.REF_712, RawRefs.REF_713, RawRefs.REF_714, RawRefs.REF_715,
            // ref-index: 716
            RawRefs.REF_716, RawRefs.REF_717, RawRefs.REF_718, RawRefs.REF_719,
            // ref-index: 720
            RawRefs.REF_720, RawRefs.REF_721, RawRefs.REF_722, RawRefs.REF_723,
            // ref-index: 724
            RawRefs.REF_724, RawRefs.REF_725, RawRefs.REF_726, RawRefs.REF_727,
            // ref-index: 728
            RawRefs.REF_728, RawRefs.REF_729, RawRefs.REF_730, RawRefs.REF_731,
            // ref-index: 732
            RawRefs.REF_732, RawRefs.REF_733, RawRefs.REF_734, RawRefs.REF_735,
            // ref-index: 736
            RawRefs.REF_736, RawRefs.REF_737, RawRefs.REF_738, RawRefs.REF_739,
            // ref-index: 740
            RawRefs.REF_740, RawRefs.REF_741, RawRefs.REF_742, RawRefs.REF_743,
            // ref-index: 744
            RawRefs.REF_744, RawRefs.REF_745, RawRefs.REF_746, RawRefs.REF_747,
            // ref-index: 748
            RawRefs.REF_748, RawRefs.REF_749, RawRefs.REF_750, RawRefs.REF_751,
            // ref-index: 752
            RawRefs.REF_752, RawRefs.REF_753, RawRefs.REF_754, RawRefs.REF_755,
            // ref-index: 756
            RawRefs.REF_756, RawRefs.REF_757, RawRefs.REF_758, RawRefs.REF_759,
            // ref-index: 760
            RawRefs.REF_760, RawRefs.REF_761, RawRefs.REF_762, RawRefs.REF_763,
            // ref-index: 764
            RawRefs.REF_764, RawRefs.REF_765, RawRefs.REF_766, RawRefs.REF_767,
            // ref-index: 768
            RawRefs.REF_768, RawRefs.REF_769, RawRefs.REF_770, RawRefs.REF_771,
            // ref-index: 772
            RawRefs.REF_772, RawRefs.REF_773, RawRefs.REF_774, RawRefs.REF_775,
            // ref-index: 776
            RawRefs.REF_776, RawRefs.REF_777, RawRefs.REF_778, RawRefs.REF_779,
            // ref-index: 780
            RawRefs.REF_780, RawRefs.REF_781, RawRefs.REF_782, RawRefs.REF_783,
            // ref-index: 784
            RawRefs.REF_784, RawRefs.REF_785, RawRefs.REF_786, RawRefs.REF_787,
            // ref-index: 788
            RawRefs.REF_788, RawRefs.REF_789, RawRefs.REF_790, RawRefs.REF_791,
            // ref-index: 792
            RawRefs.REF_792, RawRefs.REF_793, RawRefs.REF_794, RawRefs.REF_795,
            // ref-index: 796
            RawRefs.REF_796, RawRefs.REF_797, RawRefs.REF_798, RawRefs.REF_799,
    };

    /**
     * Gives the count of entries across both tables combined. It does not say which table a given
     * position belongs to, and no method here turns a combined position back into an array and
     * index.
     */
    public static int size() {
        // The lengths are read when size() is called, not stored, so the result always matches the
        // current initializers. With 800 entries in each array, size() returns 800 + 800 = 1600.
        // Each array's own valid indices still stop at 799, so 1600 cannot be used as an index
        // into either one. The sum is an int and stays far below its limit at these sizes.
        return XML_REFS.length + RAW_REFS.length;
    }
}
