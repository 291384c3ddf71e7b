/*
 * Holds a flat table of named int values that other code reads by field name; the class has no
 * methods and does no work of its own. Most fields are compile-time constants, so the compiler
 * copies their values into every class that uses them. ID_349, ID_490 and ID_529 are instead blank
 * finals filled in by the static block, and callers read them from this class at run time. The
 * final modifier and private constructor leave static field access as the only way to use the
 * class.
 */
package app.databinding.mapper;

/**
 * Using one of the inlined constants from another class does not load or initialize ResourceIds.
 * The first read of ID_349, ID_490 or ID_529 does, and that runs the static block before the value
 * is returned, so callers never see those three fields unassigned.
 */
public final class ResourceIds {

/**
 * The number in a field name gives no order or spacing of values: ID_1 holds 2131297407 and ID_2
 * holds 2131297388, which is 19 less. Code must name the exact field it needs and must not derive
 * one value from another by its suffix. Every value here is a positive int below Integer.MAX_VALUE
 * (2147483647); for ID_1 that leaves 2147483647 - 2131297407 = 16186240 of headroom, so adding
 * small offsets cannot overflow.
 */
public static final int ID_1=2131297407; public static final int ID_2=2131297388; public static final int ID_3=2131297322; public static final int ID_4=2131297078; public static final int ID_5=2131297469; 
/**
 * ID_8 is written as the expression 2131296870-0. It is built only from literals, so it is still a
 * constant expression that folds to 2131296870 at compile time and is inlined like its neighbours.
 * In value it falls between ID_67 (2131296869) and ID_596 (2131296871).
 */
public static final int ID_6=2131297179; public static final int ID_7=2131297339; public static final int ID_8=2131296870-0; public static final int ID_9=2131296862; public static final int ID_10=2131297013; 
/**
 * Because these literals are copied into the classes that use them, changing one here has no
 * effect on an already compiled caller until that caller is recompiled as well. Callers built at
 * different times can hold different values for the same name.
 */
public static final int ID_11=2131297148; public static final int ID_12=2131297344; public static final int ID_13=2131297441; public static final int ID_14=2131297235; public static final int ID_15=2131297302; 
/**
 * ID_16 (2131297476) and ID_17 (2131298026) sit side by side but differ by 550. Values in the
 * 21312980xx range are spread over many rows, so nearness in the file says nothing about nearness
 * in value.
 */
public static final int ID_16=2131297476; public static final int ID_17=2131298026; public static final int ID_18=2131297390; public static final int ID_19=2131297066; public static final int ID_20=2131297089; 
/**
 * ID_595 is declared here between ID_21 and ID_22. For constant fields, the place of declaration
 * has no effect on value or initialization order, so it could move anywhere in the class without
 * changing behaviour.
 */
public static final int ID_21=2131297159; public static final int ID_595=2131296856; public static final int ID_22=2131297384; public static final int ID_23=2131296967; public static final int ID_24=2131297440; public static final int ID_25=2131297478; 
public static final int ID_26=2131297323; public static final int ID_27=2131297158; public static final int ID_28=2131296978; public static final int ID_29=2131296896; public static final int ID_30=2131297225; 
public static final int ID_31=2131297275; public static final int ID_32=2131297034; public static final int ID_33=2131297244; public static final int ID_34=2131297105; public static final int ID_35=2131297243; 
public static final int ID_36=2131297271; public static final int ID_37=2131297211; public static final int ID_38=2131297490; public static final int ID_39=2131297354; public static final int ID_40=2131297146; 
public static final int ID_41=2131296985; public static final int ID_42=2131297213; public static final int ID_43=2131297171; public static final int ID_44=2131297423; public static final int ID_45=2131296934; 
/**
 * ID_596 sits between ID_48 and ID_49 for the same reason as ID_595. Placement inside a row is
 * free for constants, and only the name and literal matter to callers.
 */
public static final int ID_46=2131297221; public static final int ID_47=2131297497; public static final int ID_48=2131297043; public static final int ID_596=2131296871; public static final int ID_49=2131297119; public static final int ID_50=2131297457; 
public static final int ID_51=2131296963; public static final int ID_52=2131297276; public static final int ID_53=2131296924; public static final int ID_54=2131297118; public static final int ID_55=2131296966; 
public static final int ID_56=2131297443; public static final int ID_57=2131296887; public static final int ID_58=2131297230; public static final int ID_59=2131296868; public static final int ID_60=2131296857; 
public static final int ID_61=2131297342; public static final int ID_62=2131297404; public static final int ID_63=2131297175; public static final int ID_64=2131297162; public static final int ID_65=2131296906; 
public static final int ID_66=2131296940; public static final int ID_67=2131296869; public static final int ID_68=2131296880; public static final int ID_69=2131297228; public static final int ID_70=2131297254; 
public static final int ID_71=2131297094; public static final int ID_72=2131297427; public static final int ID_73=2131297253; public static final int ID_74=2131297391; public static final int ID_75=2131296979; 
public static final int ID_76=2131297409; public static final int ID_77=2131296891; public static final int ID_78=2131296894; public static final int ID_79=2131297050; public static final int ID_80=2131297177; 
public static final int ID_81=2131297205; public static final int ID_82=2131297033; public static final int ID_83=2131297430; public static final int ID_84=2131296960; public static final int ID_85=2131297131; 
/**
 * ID_88 holds 2131298025. Its value neighbours are ID_17 (2131298026) near the top and ID_583
 * (2131298027) near the end. To find which field carries a given value, search the whole class,
 * not just nearby rows.
 */
public static final int ID_86=2131296854; public static final int ID_87=2131297180; public static final int ID_88=2131298025; public static final int ID_89=2131297208; public static final int ID_90=2131297492; 
public static final int ID_91=2131297107; public static final int ID_92=2131297005; public static final int ID_93=2131297155; public static final int ID_94=2131296855; public static final int ID_95=2131296987; 
/**
 * ID_100 holds 2131297765, one below ID_349's 2131297766 from the static block. Inlined and
 * run-time fields therefore share one run of values, and the split between them is not visible
 * from the numbers.
 */
public static final int ID_96=2131297145; public static final int ID_97=2131296938; public static final int ID_98=2131297097; public static final int ID_99=2131297462; public static final int ID_100=2131297765; 
public static final int ID_101=2131297488; public static final int ID_102=2131297392; public static final int ID_103=2131297414; public static final int ID_104=2131297194; public static final int ID_105=2131297063; 
public static final int ID_106=2131297252; public static final int ID_107=2131296872; public static final int ID_108=2131296881; public static final int ID_109=2131297311; public static final int ID_110=2131297245; 
public static final int ID_111=2131297468; public static final int ID_112=2131297121; public static final int ID_113=2131297494; public static final int ID_114=2131297393; public static final int ID_115=2131297103; 
public static final int ID_116=2131296944; public static final int ID_117=2131297142; public static final int ID_118=2131296888; public static final int ID_119=2131297236; public static final int ID_120=2131297389; 
public static final int ID_121=2131297067; public static final int ID_122=2131297326; public static final int ID_123=2131296858; public static final int ID_124=2131297223; public static final int ID_125=2131297132; 
public static final int ID_126=2131297031; public static final int ID_127=2131296903; public static final int ID_128=2131296942; public static final int ID_129=2131297249; public static final int ID_130=2131296861; 
public static final int ID_131=2131297282; public static final int ID_132=2131296853; public static final int ID_133=2131297092; public static final int ID_134=2131297309; public static final int ID_135=2131297167; 
public static final int ID_136=2131297442; public static final int ID_137=2131297301; public static final int ID_138=2131297198; public static final int ID_139=2131297051; public static final int ID_140=2131296865; 
public static final int ID_141=2131296937; public static final int ID_142=2131297458; public static final int ID_143=2131297262; public static final int ID_144=2131296961; public static final int ID_145=2131298022; 
public static final int ID_146=2131297140; public static final int ID_147=2131297294; public static final int ID_148=2131296929; public static final int ID_149=2131297455; public static final int ID_150=2131297422; 
/**
 * Any of the inlined fields can serve as a switch case label or an annotation element, since both
 * need a constant expression. If two labels in one switch resolve to the same int, that switch
 * fails to compile.
 */
public static final int ID_151=2131297424; public static final int ID_152=2131297085; public static final int ID_153=2131296884; public static final int ID_154=2131297144; public static final int ID_155=2131296885; 
public static final int ID_156=2131297040; public static final int ID_157=2131296936; public static final int ID_158=2131296951; public static final int ID_159=2131297330; public static final int ID_160=2131297463; 
public static final int ID_161=2131297501; public static final int ID_162=2131297372; public static final int ID_163=2131297008; public static final int ID_164=2131296939; public static final int ID_165=2131297035; 
public static final int ID_166=2131297471; public static final int ID_167=2131297310; public static final int ID_168=2131297032; public static final int ID_169=2131297037; public static final int ID_170=2131297500; 
public static final int ID_171=2131297474; public static final int ID_172=2131296933; public static final int ID_173=2131297369; public static final int ID_174=2131297055; public static final int ID_175=2131297481; 
public static final int ID_176=2131297168; public static final int ID_177=2131297172; public static final int ID_178=2131297320; public static final int ID_179=2131297052; public static final int ID_180=2131297207; 
public static final int ID_181=2131297234; public static final int ID_182=2131297065; public static final int ID_183=2131297328; public static final int ID_184=2131297496; public static final int ID_185=2131297480; 
public static final int ID_186=2131297099; public static final int ID_187=2131297062; public static final int ID_188=2131297160; public static final int ID_189=2131297233; public static final int ID_190=2131296898; 
public static final int ID_191=2131297029; public static final int ID_192=2131298028; public static final int ID_193=2131297204; public static final int ID_194=2131296926; public static final int ID_195=2131297410; 
public static final int ID_196=2131297460; public static final int ID_197=2131297367; public static final int ID_198=2131297139; public static final int ID_199=2131297406; public static final int ID_200=2131297472; 
public static final int ID_201=2131297350; public static final int ID_202=2131297287; public static final int ID_203=2131297222; public static final int ID_204=2131296953; public static final int ID_205=2131297045; 
public static final int ID_206=2131298031; public static final int ID_207=2131296971; public static final int ID_208=2131297009; public static final int ID_209=2131297383; public static final int ID_210=2131297156; 
public static final int ID_211=2131296879; public static final int ID_212=2131297272; public static final int ID_213=2131297212; public static final int ID_214=2131297038; public static final int ID_215=2131297134; 
public static final int ID_216=2131297451; public static final int ID_217=2131296973; public static final int ID_218=2131297504; public static final int ID_219=2131296863; public static final int ID_220=2131297279; 
public static final int ID_221=2131297487; public static final int ID_222=2131297187; public static final int ID_223=2131297297; public static final int ID_224=2131297305; public static final int ID_225=2131297147; 
public static final int ID_226=2131297210; public static final int ID_227=2131297071; public static final int ID_228=2131297170; public static final int ID_229=2131297340; public static final int ID_230=2131297289; 
public static final int ID_231=2131296956; public static final int ID_232=2131296949; public static final int ID_233=2131297445; public static final int ID_234=2131296860; public static final int ID_235=2131297044; 
public static final int ID_236=2131296920; public static final int ID_237=2131297502; public static final int ID_238=2131297185; public static final int ID_239=2131297464; public static final int ID_240=2131296950; 
public static final int ID_241=2131297075; public static final int ID_242=2131297115; public static final int ID_243=2131297141; public static final int ID_244=2131297209; public static final int ID_245=2131297456; 
public static final int ID_246=2131297266; public static final int ID_247=2131297087; public static final int ID_248=2131296982; public static final int ID_249=2131298020; public static final int ID_250=2131296867; 
/**
 * ID_254 holds 2131297769, one above ID_529's 2131297768. The run from 2131297762 to 2131297769 is
 * spread over ID_590, ID_404, ID_409, ID_100, the three static-block fields and ID_254.
 */
public static final int ID_251=2131297318; public static final int ID_252=2131296948; public static final int ID_253=2131297246; public static final int ID_254=2131297769; public static final int ID_255=2131297273; 
public static final int ID_256=2131297195; public static final int ID_257=2131297072; public static final int ID_258=2131297319; public static final int ID_259=2131297039; public static final int ID_260=2131296923; 
public static final int ID_261=2131296986; public static final int ID_262=2131297444; public static final int ID_263=2131297084; public static final int ID_264=2131297080; public static final int ID_265=2131298029; 
public static final int ID_266=2131297283; public static final int ID_267=2131296892; public static final int ID_268=2131297499; public static final int ID_269=2131297229; public static final int ID_270=2131296895; 
public static final int ID_271=2131297477; public static final int ID_272=2131297491; public static final int ID_273=2131297061; public static final int ID_274=2131297411; public static final int ID_275=2131297241; 
public static final int ID_276=2131297113; public static final int ID_277=2131296859; public static final int ID_278=2131297190; public static final int ID_279=2131297189; public static final int ID_280=2131297433; 
public static final int ID_281=2131297459; public static final int ID_282=2131297352; public static final int ID_283=2131297432; public static final int ID_284=2131297288; public static final int ID_285=2131297475; 
public static final int ID_286=2131296977; public static final int ID_287=2131297450; public static final int ID_288=2131297130; public static final int ID_289=2131297454; public static final int ID_290=2131297181; 
public static final int ID_291=2131297154; public static final int ID_292=2131297199; public static final int ID_293=2131297163; public static final int ID_294=2131297056; public static final int ID_295=2131297239; 
public static final int ID_296=2131296850; public static final int ID_297=2131297434; public static final int ID_298=2131297193; public static final int ID_299=2131297028; public static final int ID_300=2131297349; 
public static final int ID_301=2131297011; public static final int ID_302=2131297387; public static final int ID_303=2131297465; public static final int ID_304=2131297307; public static final int ID_305=2131296849; 
public static final int ID_306=2131297489; public static final int ID_307=2131297026; public static final int ID_308=2131297293; public static final int ID_309=2131297316; public static final int ID_310=2131297470; 
public static final int ID_311=2131297125; public static final int ID_312=2131297408; public static final int ID_313=2131297012; public static final int ID_314=2131297086; public static final int ID_315=2131297429; 
public static final int ID_316=2131296925; public static final int ID_317=2131297217; public static final int ID_318=2131297010; public static final int ID_319=2131296893; public static final int ID_320=2131297079; 
public static final int ID_321=2131296873; public static final int ID_322=2131297111; public static final int ID_323=2131297129; public static final int ID_324=2131297281; public static final int ID_325=2131297503; 
public static final int ID_326=2131297394; public static final int ID_327=2131297295; public static final int ID_328=2131297452; public static final int ID_329=2131297201; public static final int ID_330=2131297284; 
public static final int ID_331=2131297355; public static final int ID_332=2131297004; public static final int ID_333=2131297152; public static final int ID_334=2131297263; public static final int ID_335=2131297447; 
public static final int ID_336=2131297153; public static final int ID_337=2131297238; public static final int ID_338=2131297127; public static final int ID_339=2131296941; public static final int ID_340=2131297413; 
public static final int ID_341=2131297265; public static final int ID_342=2131297057; public static final int ID_343=2131297385; public static final int ID_344=2131296970; public static final int ID_345=2131297405; 
/**
 * ID_349 has no initializer, so it is a blank final and not a constant variable. It cannot be a
 * switch case label or annotation value, and each read goes to this class at run time. Its value
 * comes only from the assignment in the static block.
 */
public static final int ID_346=2131297150; public static final int ID_347=2131297351; public static final int ID_348=2131297025; public static final int ID_349; public static final int ID_350=2131298021; 
public static final int ID_351=2131297215; public static final int ID_352=2131297101; public static final int ID_353=2131297192; public static final int ID_354=2131297416; public static final int ID_355=2131296965; 
public static final int ID_356=2131297248; public static final int ID_357=2131297453; public static final int ID_358=2131296921; public static final int ID_359=2131297437; public static final int ID_360=2131296975; 
public static final int ID_361=2131297448; public static final int ID_362=2131297232; public static final int ID_363=2131297161; public static final int ID_364=2131296931; public static final int ID_365=2131297186; 
public static final int ID_366=2131297082; public static final int ID_367=2131297184; public static final int ID_368=2131297313; public static final int ID_369=2131297285; public static final int ID_370=2131297136; 
public static final int ID_371=2131297169; public static final int ID_372=2131297242; public static final int ID_373=2131297197; public static final int ID_374=2131297019; public static final int ID_375=2131297368; 
public static final int ID_376=2131297415; public static final int ID_377=2131297077; public static final int ID_378=2131297267; public static final int ID_379=2131297070; public static final int ID_380=2131297054; 
public static final int ID_381=2131297386; public static final int ID_382=2131296955; public static final int ID_383=2131297036; public static final int ID_384=2131297226; public static final int ID_385=2131297231; 
public static final int ID_386=2131297081; public static final int ID_387=2131297467; public static final int ID_388=2131297237; public static final int ID_389=2131297191; public static final int ID_390=2131296952; 
public static final int ID_391=2131296864; public static final int ID_392=2131297270; public static final int ID_393=2131297343; public static final int ID_394=2131297268; public static final int ID_395=2131296968; 
public static final int ID_396=2131296890; public static final int ID_397=2131297174; public static final int ID_398=2131297473; public static final int ID_399=2131297371; public static final int ID_400=2131297278; 
/**
 * ID_404 holds 2131297763 and, on the next row, ID_409 holds 2131297764. Both stay ordinary
 * inlined constants even though their values sit next to those of the three blank finals.
 */
public static final int ID_401=2131297417; public static final int ID_402=2131297300; public static final int ID_403=2131297402; public static final int ID_404=2131297763; public static final int ID_405=2131297109; 
public static final int ID_406=2131297436; public static final int ID_407=2131296974; public static final int ID_408=2131296876; public static final int ID_409=2131297764; public static final int ID_410=2131296889; 
public static final int ID_411=2131297373; public static final int ID_412=2131297219; public static final int ID_413=2131297403; public static final int ID_414=2131297418; public static final int ID_415=2131296905; 
public static final int ID_416=2131297269; public static final int ID_417=2131297227; public static final int ID_418=2131297138; public static final int ID_419=2131296899; public static final int ID_420=2131297431; 
public static final int ID_421=2131297126; public static final int ID_422=2131296962; public static final int ID_423=2131297203; public static final int ID_424=2131297027; public static final int ID_425=2131297137; 
public static final int ID_426=2131297149; public static final int ID_427=2131297395; public static final int ID_428=2131297058; public static final int ID_429=2131296976; public static final int ID_430=2131297116; 
public static final int ID_431=2131297461; public static final int ID_432=2131297014; public static final int ID_433=2131297482; public static final int ID_434=2131297059; public static final int ID_435=2131296964; 
public static final int ID_436=2131297247; public static final int ID_437=2131297200; public static final int ID_438=2131297030; public static final int ID_439=2131296875; public static final int ID_440=2131297224; 
public static final int ID_441=2131297314; public static final int ID_442=2131296877; public static final int ID_443=2131297143; public static final int ID_444=2131297400; public static final int ID_445=2131297426; 
public static final int ID_446=2131297274; public static final int ID_447=2131297074; public static final int ID_448=2131297053; public static final int ID_449=2131296897; public static final int ID_450=2131297399; 
public static final int ID_451=2131296947; public static final int ID_452=2131297353; public static final int ID_453=2131297182; public static final int ID_454=2131296957; public static final int ID_455=2131296984; 
public static final int ID_456=2131297280; public static final int ID_457=2131297485; public static final int ID_458=2131296900; public static final int ID_459=2131296946; public static final int ID_460=2131297083; 
public static final int ID_461=2131297483; public static final int ID_462=2131297218; public static final int ID_463=2131297216; public static final int ID_464=2131297439; public static final int ID_465=2131297449; 
public static final int ID_466=2131297151; public static final int ID_467=2131296969; public static final int ID_468=2131296983; public static final int ID_469=2131296930; public static final int ID_470=2131297486; 
public static final int ID_471=2131296847; public static final int ID_472=2131296928; public static final int ID_473=2131297073; public static final int ID_474=2131297438; public static final int ID_475=2131296852; 
public static final int ID_476=2131297176; public static final int ID_477=2131297206; public static final int ID_478=2131297049; public static final int ID_479=2131296883; public static final int ID_480=2131297188; 
public static final int ID_481=2131297240; public static final int ID_482=2131298033; public static final int ID_483=2131296907; public static final int ID_484=2131297024; public static final int ID_485=2131296902; 
/**
 * ID_490 is the second blank final, written in the middle of an otherwise constant row. It follows
 * the same run-time rules as ID_349, and its value is set in the static block.
 */
public static final int ID_486=2131297498; public static final int ID_487=2131297291; public static final int ID_488=2131297091; public static final int ID_489=2131297425; public static final int ID_490; 
public static final int ID_491=2131297166; public static final int ID_492=2131297068; public static final int ID_493=2131297260; public static final int ID_494=2131297069; public static final int ID_495=2131296945; 
public static final int ID_496=2131297341; public static final int ID_497=2131297202; public static final int ID_498=2131297435; public static final int ID_499=2131296901; public static final int ID_500=2131297325; 
public static final int ID_501=2131297047; public static final int ID_502=2131297048; public static final int ID_503=2131297093; public static final int ID_504=2131297306; public static final int ID_505=2131297250; 
public static final int ID_506=2131297324; public static final int ID_507=2131297375; public static final int ID_508=2131297251; public static final int ID_509=2131297060; public static final int ID_510=2131297064; 
public static final int ID_511=2131297308; public static final int ID_512=2131298024; public static final int ID_513=2131297401; public static final int ID_514=2131297123; public static final int ID_515=2131297088; 
public static final int ID_516=2131297001; public static final int ID_517=2131297428; public static final int ID_518=2131297220; public static final int ID_519=2131297157; public static final int ID_520=2131297135; 
public static final int ID_521=2131296935; public static final int ID_522=2131296989; public static final int ID_523=2131297466; public static final int ID_524=2131297376; public static final int ID_525=2131296972; 
/**
 * ID_529 is the third blank final. A caller that compiled against it reads the field at run time,
 * so it picks up a changed value in the static block without being recompiled, unlike the literal
 * fields around it.
 */
public static final int ID_526=2131297128; public static final int ID_527=2131296874; public static final int ID_528=2131297296; public static final int ID_529; public static final int ID_530=2131297095; 
/**
 * ID_531 holds 2131298158, still 2147483647 - 2131298158 = 16185489 below Integer.MAX_VALUE. There
 * is no risk that the literal is read as a negative int.
 */
public static final int ID_531=2131298158; public static final int ID_532=2131297484; public static final int ID_533=2131297183; public static final int ID_534=2131297046; public static final int ID_535=2131297321; 
public static final int ID_536=2131297090; public static final int ID_537=2131297133; public static final int ID_538=2131297315; public static final int ID_539=2131297264; public static final int ID_540=2131297041; 
public static final int ID_541=2131297303; public static final int ID_542=2131297173; public static final int ID_543=2131297007; public static final int ID_544=2131297286; public static final int ID_545=2131297419; 
public static final int ID_546=2131298023; public static final int ID_547=2131297370; public static final int ID_548=2131297261; public static final int ID_549=2131297165; public static final int ID_550=2131297178; 
public static final int ID_551=2131297420; public static final int ID_552=2131297255; public static final int ID_553=2131297292; public static final int ID_554=2131297446; public static final int ID_555=2131297164; 
public static final int ID_556=2131297277; public static final int ID_557=2131296958; public static final int ID_558=2131297479; public static final int ID_559=2131297023; public static final int ID_560=2131296980; 
public static final int ID_561=2131296932; public static final int ID_562=2131297196; public static final int ID_563=2131297298; public static final int ID_564=2131296981; public static final int ID_565=2131297317; 
public static final int ID_566=2131297076; public static final int ID_567=2131297304; public static final int ID_568=2131297258; public static final int ID_569=2131297374; public static final int ID_570=2131296922; 
public static final int ID_571=2131297312; public static final int ID_572=2131297214; public static final int ID_573=2131298030; public static final int ID_574=2131297256; public static final int ID_575=2131297257; 
public static final int ID_576=2131296919; public static final int ID_577=2131296959; public static final int ID_578=2131297290; public static final int ID_579=2131296927; public static final int ID_580=2131297493; 
public static final int ID_581=2131296886; public static final int ID_582=2131297022; public static final int ID_583=2131298027; public static final int ID_584=2131297495; public static final int ID_585=2131297006; 
/**
 * ID_590 holds 2131297762, the low end of the run that continues through ID_404, ID_409, ID_100
 * and the static-block fields.
 */
public static final int ID_586=2131297042; public static final int ID_587=2131296943; public static final int ID_588=2131297412; public static final int ID_589=2131297327; public static final int ID_590=2131297762; 
/**
 * When adding a field, pick a name not already used, because a repeated name is a compile error. A
 * repeated value, by contrast, compiles silently and only shows up when both fields meet as case
 * labels in one switch. Give the field an initializer if it must be a compile-time constant.
 */
public static final int ID_591=2131297124; public static final int ID_592=2131296878; public static final int ID_593=2131296851; public static final int ID_594=2131297259;

// Assigned at class initialization, so these are not compile-time constants.
static {
    // The block runs exactly once, during class initialization, after the constant fields already
    // hold their values. Definite-assignment rules require each blank final to be assigned exactly
    // once on every path. Deleting one of these lines, or assigning a field a second time, stops
    // the class from compiling. ID_349 receives 2131297766.
    ID_349 = 2131297766;
    // ID_490 receives 2131297767, one more than ID_349. Assignment order among the three lines
    // does not matter, because no code in this class reads them before the block ends.
    ID_490 = 2131297767;
    // ID_529 receives 2131297768, completing the three consecutive values set here. A value placed
    // here reaches callers without recompiling them, because they do not inline it.
    ID_529 = 2131297768;
}

/**
 * The constructor is private and nothing in this class calls it, so ordinary code cannot create an
 * instance. Combined with final, every member is reached only through the class name.
 */
private ResourceIds() {
}
}
