/*
 * Builds fixed lookup tables that tie file-system paths to the packages that own them and to a
 * label read from string resources, and tests whether a path names one of a few packages. A list
 * field holds package names. getAppSpecificPaths puts a map of package patterns to labels under
 * each path, while getCachePaths and getFilePaths map each path straight to one label. Every table
 * method reads its labels from the given Context each time it is called, so the text follows that
 * Context's resources. The methods read only their argument and literals, never the list field, so
 * no call order matters.
 */
package app.junk;

import android.content.Context;

import b0.h;
import b0.o.b;
import b0.s.c.i;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * All members are static and the class holds no instance state, so callers reach everything
 * through the class name. Each method builds its result from its single argument and string
 * literals, so none depends on another or on whitelistPackages, and they may be called in any
 * order. The final modifier on whitelistPackages only stops the field from being reassigned.
 */
public final class JunkPaths {

    // Packages that are excluded from junk scanning.
    public static final List<String> whitelistPackages = b.a(
        new String[] {"com.google.android.apps.maps", "com.here.app.maps", "com.ea.game.simcitymobile_row", "org.videolan.vlc.betav7neon", "com.disney.frozensaga_goo", "com.callapp.contacts", "com.com2us.acefishing.normal.freefull.google.global.android.common", "com.fitstar.pt", "com.linecorp.LGTOYS", "jp.naver.linecamera.android", "jp.colopl.wcatkr", "air.com.ea.game.monopolyslots_na", "air.com.ea.game.monopolyslots_row", "com.ea.game.dungeonkeeper_row", "com.ea.game.dungeonkeeper_na", "jp.colopl.slingshot"});

    // Maps a storage path to the package patterns that own it and the label shown for each.
    public static final Map<String, Map<String, String>> getAppSpecificPaths(Context context) {
        // Each label below comes from context.getString, so one call makes one resource lookup per
        // entry, and the labels follow the Context's current configuration, such as its locale.
        // Inner keys take three shapes: a prefix ending in '*' (most end in '.*', some in a bare
        // '*'), a pattern with '*' in the middle, or an exact package name. Paths are literal
        // strings: one key joins several package names with commas, and some start with
        // '/data/user/0' or '/sdcard'. Several paths share one label resource, such as all seven
        // '/bcr/...' keys, and one inner map may pair different labels with its patterns.
        i.b(context, "mContext");
        // Each key is a path beginning with "/". Each value maps owner package patterns to the
        // label shown for them. The result is a Map keyed by path, so one path can hold only one
        // inner map. To give one path several owners, put them all in a single inner map, as
        // "/.Palmple" and "/GOSMS" do.
        return b.a(new h[] {
            new h("/offlineDict", Collections.singletonMap("com.greenleaf.android.*", context.getString(2131493151))),
            new h("/flashcards", Collections.singletonMap("com.greenleaf.android.*", context.getString(2131493151))),
            new h("/.dena/mobage", Collections.singletonMap("jp.mbga.*", context.getString(2131493150))),
            new h("/herocraft", Collections.singletonMap("com.herocraft.*", context.getString(2131493152))),
            new h("/.mominis_playscape", Collections.singletonMap("mominis.Generic_Android.*", context.getString(2131493153))),
            new h("/zoiper", Collections.singletonMap("com.zoiper.android.*", context.getString(2131493207))),
            new h("/AOP/acer", Collections.singletonMap("com.acer.*", context.getString(2131493082))),
            new h("/CLOUDPLAY", Collections.singletonMap("com.xunlei.*", context.getString(2131493240))),
            new h("/.thunder_backup", Collections.singletonMap("com.xunlei.*", context.getString(2131493240))),
            new h("/netease/mpay/preference", Collections.singletonMap("com.netease.*", context.getString(2131493175))),
            new h("/51PK", Collections.singletonMap("com.pk51.snk.*", context.getString(2131493156))),
            new h("/Android/data/com.cocospay", Collections.singletonMap("org.cocos2d.*", context.getString(2131493124))),
            new h("/ubisoft", Collections.singletonMap("com.ubisoft.*", context.getString(2131493235))),
            new h("/QinMoonMBI", Collections.singletonMap("com.KodGames.QinMoon.*", context.getString(2131493106))),
            new h("/com.dreambrother", Collections.singletonMap("com.dreambrother.*", context.getString(2131493222))),
            new h("/.kongregate", Collections.singletonMap("com.kongregate.mobile.*", context.getString(2131493157))),
            new h("/pocketgems", Collections.singletonMap("com.pocketgems.android.secretpassages.*", context.getString(2131493191))),
            new h("/scoompa_backup_id", Collections.singletonMap("com.scoompa.*", context.getString(2131493205))),
            new h("/netease/mcount/logs", Collections.singletonMap("com.netease.*", context.getString(2131493175))),
            new h("/runtastic", Collections.singletonMap("com.runtastic.android.*", context.getString(2131493204))),
            new h("/flashscore", Collections.singletonMap("eu.livesport.*", context.getString(2131493168))),
            new h("/bianfeng", Collections.singletonMap("com.bf.*", context.getString(2131493089))),
            new h("/Colopl", Collections.singletonMap("jp.colopl.*", context.getString(2131493101))),
            new h("/Sunnykitty", Collections.singletonMap("com.YouXin.sunny.*", context.getString(2131493141))),
            new h("/SunnyPuppies", Collections.singletonMap("com.YouXin.sunny.*", context.getString(2131493140))),
            new h("/.Palmple", b.a(new h[] {
                new h("com.palmple.*", context.getString(2131493357)),
                new h("com.stove.gsptt.googlelive", context.getString(2131493357)),
                new h("com.jingdong.*", context.getString(2131493357)),
                new h("com.jd.*", context.getString(2131493357))
            })),
            new h("/ZeptoLab", b.a(new h[] {
                new h("com.zeptolab.*", context.getString(2131493246)),
                new h("com.tencent.tmgp.CTRO", context.getString(2131493246)),
                new h("com.yodo1*", context.getString(2131493246))
            })),
            new h("/SnailGame", b.a(new h[] {
                new h("com.snailgame.*", context.getString(2131493229)),
                new h("com.tencent.tmgp.tjxm", context.getString(2131493229)),
                new h("com.snailgameusa.tp", context.getString(2131493229)),
                new h("com.kimi.linetw.tjxm", context.getString(2131493229)),
                new h("com.kimi.ggplay.tjxmtw", context.getString(2131493229))
            })),
            new h("/catstudio", b.a(new h[] {
                new h("com.catstudio.*", context.getString(2131493095)),
                new h("com.dreamstudio.epicdefense0", context.getString(2131493095))
            })),
            new h("/.adobe-digital-editions", b.a(new h[] {
                new h("com.mantano.reader.*", context.getString(2131493165)),
                new h("com.digibooks4all.tradebit2", context.getString(2131493165)),
                new h("com.android.aldiko", context.getString(2131493165)),
                new h("com.txtr.android.lenovo", context.getString(2131493165)),
                new h("com.aldiko.android", context.getString(2131493165)),
                new h("com.txtr.android", context.getString(2131493165))
            })),
            new h("/Android/data/com.catstudio.promo", b.a(new h[] {
                new h("com.catstudio.*", context.getString(2131493095)),
                new h("com.dreamstudio.epicdefense", context.getString(2131493165)),
                new h("com.dreamstudio.epicdefense2", context.getString(2131493165)),
                new h("com.dreamstudio.bubblebear", context.getString(2131493165)),
                new h("com.dreamstudio.ageofwar", context.getString(2131493165)),
                new h("com.dreamstudio.magicdefender1", context.getString(2131493165)),
                new h("com.dreamstudio.epicdefense0", context.getString(2131493165))
            })),
            new h("/.zdworks", Collections.singletonMap("com.zdworks.*", context.getString(2131493200))),
            new h("/.zdclock", Collections.singletonMap("com.zdworks.*", context.getString(2131493200))),
            new h("/Android/data/com.ulmon.android", Collections.singletonMap("com.ulmon.android.*", context.getString(2131493096))),
            new h("/.camelgames", Collections.singletonMap("com.camelgames.*", context.getString(2131493093))),
            new h("/mfw/traveldiary", Collections.singletonMap("com.mfw.*", context.getString(2131493163))),
            new h("/mfo", Collections.singletonMap("com.mfw.*", context.getString(2131493163))),
            new h("/.mfw", Collections.singletonMap("com.mfw.*", context.getString(2131493163))),
            new h("/Telltale", Collections.singletonMap("com.telltalegames.*", context.getString(2131493225))),
            new h("/pokercity_bydrqp", Collections.singletonMap("com.pokercity.bydrqp.*", context.getString(2131493121))),
            new h("/fishingJoy2Backup", Collections.singletonMap("org.cocos2dx.FishingJoy2.*", context.getString(2131493122))),
            new h("/.boyaa_private", Collections.singletonMap("com.boyaa.*", context.getString(2131493090))),
            new h("/happyGame", Collections.singletonMap("com.qqgame.*", context.getString(2131493196))),
            new h("/NuanNuanNew", Collections.singletonMap("com.pape.nuannew.*", context.getString(2131493178))),
            new h("/douguo", Collections.singletonMap("com.douguo.*", context.getString(2131493110))),
            new h("/.moqikaka", b.a(new h[] {
                new h("com.moqikaka.*", context.getString(2131493173)),
                new h("com.heitao.*", context.getString(2131493173))
            })),
            new h("/com.vxinyou.mof", b.a(new h[] {
                new h("com.vxinyou.mof.*", context.getString(2131493270)),
                new h("com.tencent.tmgp.mof", context.getString(2131493270))
            })),
            new h("/360/sdk", Collections.singletonMap("com.qihoo.*", context.getString(2131493194))),
            new h("/lsh", b.a(new h[] {
                new h("lsh.*", context.getString(2131493117)),
                new h("com.androidemu.*", context.getString(2131493117))
            })),
            new h("/lshpsrom", Collections.singletonMap("com.androidemu.*", context.getString(2131493117))),
            new h("/icloudzone", Collections.singletonMap("com.libiitech.*", context.getString(2131493146))),
            new h("/JoyUCResource", Collections.singletonMap("com.locojoy.*", context.getString(2131493162))),
            new h("/AvgOrange", b.a(new h[] {
                new h("main.org_alone*", context.getString(2131493184)),
                new h("main.opalyer", context.getString(2131493184))
            })),
            new h("/KingII", Collections.singletonMap("com.king2.*", context.getString(2131493154))),
            new h("/cutt", Collections.singletonMap("com.cutt.*", context.getString(2131493105))),
            new h("/lwsgdata", Collections.singletonMap("com.hytc.*", context.getString(2131493182))),
            new h("/dianxin", b.a(new h[] {
                new h("com.dianxinos.*", context.getString(2131493107)),
                new h("cn.opda.a.phonoalbumshoushou", context.getString(2131493107)),
                new h("com.ljmobile.yjb.root.uninstall", context.getString(2131493107))
            })),
            new h("/Android/data/township_chukong", Collections.singletonMap("com.playrix.township.chukong.*", context.getString(2131493231))),
            new h("/shinian", Collections.singletonMap("com.shinian.wineleven.*", context.getString(2131493119))),
            new h("/NiuPic", Collections.singletonMap("com.hjwl.newox.*", context.getString(2131493202))),
            new h("/MOGO_AUDIANCE", Collections.singletonMap("com.lop.*", context.getString(2131493244))),
            new h("/com.hsh.rxgx", Collections.singletonMap("com.hsh.rxgx.*", context.getString(2131493144))),
            new h("/hilink", b.a(new h[] {
                new h("com.hilink.*", context.getString(2131493142)),
                new h("cc.hilink.*", context.getString(2131493142))
            })),
            new h("/.com.lechao.ball", Collections.singletonMap("com.lechao.ball.*", context.getString(2131493144))),
            new h("/Youybs", Collections.singletonMap("com.yiyouworld.*", context.getString(2131493144))),
            new h("/DB7Q", Collections.singletonMap("db.sevenq.*", context.getString(2131493195))),
            new h("/.com.playcrab.crius", Collections.singletonMap("com.playcrab.crius.*", context.getString(2131493189))),
            new h("/mozu", Collections.singletonMap("com.lakoo.mozu.*", context.getString(2131493158))),
            new h("/joypiegame", Collections.singletonMap("com.joypiegame.msg*", context.getString(2131493148))),
            new h("/.com.sporemiracle.dmw", Collections.singletonMap("com.sporemiracle.dmw.*", context.getString(2131493218))),
            new h("/com.iugame.g2", Collections.singletonMap("com.iugame.g2.*", context.getString(2131493147))),
            new h("/com.weckj.myth217", Collections.singletonMap("com.weckj.shenhua.*", context.getString(2131493238))),
            new h("/yandexmaps", Collections.singletonMap("ru.yandex.*", context.getString(2131493243))),
            new h("/spilgames", b.a(new h[] {
                new h("com.spilgames.*", context.getString(2131493217)),
                new h("air.com.spilgames.*", context.getString(2131493217))
            })),
            new h("/MyTinyScan", Collections.singletonMap("com.appxy.*", context.getString(2131493228))),
            new h("/touchtao", Collections.singletonMap("com.touchtao.*", context.getString(2131493230))),
            new h("/com.kick9.platform", Collections.singletonMap("us.kick9.*", context.getString(2131493216))),
            new h("/FontStudio", Collections.singletonMap("com.rcplatform.*", context.getString(2131493237))),
            new h("/SkyOneDict", Collections.singletonMap("cn.skyone.*", context.getString(2131493180))),
            new h("/Android/data/lastuser@pgp.g5e.com", Collections.singletonMap("com.g5e.*", context.getString(2131493126))),
            new h("/Android/data/com.magmic.magic", Collections.singletonMap("com.magmic.*", context.getString(2131493164))),
            new h("/AI Factory Games", Collections.singletonMap("uk.co.aifactory.*", context.getString(2131493083))),
            new h("/AI Factory Stats", Collections.singletonMap("uk.co.aifactory.*", context.getString(2131493083))),
            new h("/tencent/shouyoubao", Collections.singletonMap("com.tencent.*", context.getString(2131493226))),
            new h("/net.peakgames.images", Collections.singletonMap("net.peakgames.*", context.getString(2131493185))),
            new h("/Litres/Love", Collections.singletonMap("ru.kuchaknig.android.freebooks.*", context.getString(2131493203))),
            new h("/Litres/.nomedia", Collections.singletonMap("ru.kuchaknig.android.freebooks.*", context.getString(2131493203))),
            new h("/Litres/.ajuste", Collections.singletonMap("ru.kuchaknig.android.freebooks.*", context.getString(2131493203))),
            new h("/tuo3", b.a(new h[] {
                new h("com.tuomi.*", context.getString(2131493233)),
                new h("com.tencent.tmgp.*", context.getString(2131493233))
            })),
            new h("/.ggee", Collections.singletonMap("com.ggee.vividruntime.gg_*", context.getString(2131493127))),
            new h("/rocketmind", Collections.singletonMap("com.rocketmind.*", context.getString(2131493201))),
            new h("/liaRecipes", Collections.singletonMap("lia.recipes.*", context.getString(2131493160))),
            new h("/bcr/noaccount@default", Collections.singletonMap("com.intsig.*", context.getString(2131493092))),
            new h("/bcr/Intsig_card_cate_thumb", Collections.singletonMap("com.intsig.*", context.getString(2131493092))),
            new h("/bcr/.tmp", Collections.singletonMap("com.intsig.*", context.getString(2131493092))),
            new h("/bcr/imgs/thumbnail", Collections.singletonMap("com.intsig.*", context.getString(2131493092))),
            new h("/bcr/hypercards", Collections.singletonMap("com.intsig.*", context.getString(2131493092))),
            new h("/bcr/note_res", Collections.singletonMap("com.intsig.*", context.getString(2131493092))),
            new h("/bcr/templates", Collections.singletonMap("com.intsig.*", context.getString(2131493092))),
            new h("/Intsig/CamScanner/.log", Collections.singletonMap("com.intsig.*", context.getString(2131493092))),
            new h("/download/cdinfo", Collections.singletonMap("com.catdaddy.*", context.getString(2131493094))),
            new h("/Android/data/com.starvision.bannersdk", Collections.singletonMap("com.starvision.*", context.getString(2131493220))),
            new h("/iDOWeather", Collections.singletonMap("com.dotools.*", context.getString(2131493145))),
            new h("/iDoLockscreen", b.a(new h[] {
                new h("com.dotools.*", context.getString(2131493145)),
                new h("com.dotool.flashlockscreen.theme.mateosjiu", context.getString(2131493145))
            })),
            new h("/avl", Collections.singletonMap("com.antiy.*", context.getString(2131493086))),
            new h("/Sygic", Collections.singletonMap("com.sygic.*", context.getString(2131492934))),
            new h("/Aura", b.a(new h[] {
                new h("com.sygic.*", context.getString(2131492934)),
                new h("com.aideronrobotics.android.aura", context.getString(2131492934))
            })),
            new h("/com.northpark.drinkwater", Collections.singletonMap("com.northpark.*", context.getString(2131493177))),
            new h("/smartstudy", Collections.singletonMap("kr.co.smartstudy.*", context.getString(2131493212))),
            new h("/.joym", Collections.singletonMap("com.joym.*", context.getString(2131493088))),
            new h("/Handmark", Collections.singletonMap("com.handmark.*", context.getString(2131493076))),
            new h("/recruitmtl", Collections.singletonMap("jp.co.recruit.mtl.*", context.getString(2131493198))),
            new h("/.Mynet", Collections.singletonMap("com.mynet.*", context.getString(2131493174))),
            new h("/.lchr", Collections.singletonMap("com.lchr.*", context.getString(2131493123))),
            new h("/autonavi", Collections.singletonMap("com.autonavi.*", context.getString(2131493130))),
            new h("/felink", Collections.singletonMap("com.felink.*", context.getString(2131493118))),
            new h("/Android/data/com.catstudio.passport", Collections.singletonMap("com.catstudio.*", context.getString(2131493095))),
            new h("/roidapp", Collections.singletonMap("com.roidapp.*", context.getString(2131493187))),
            new h("/.com.oupeng.browser,com.oupeng.mini.android,com.oupeng.browser.beta,com.oupeng.mini.android.beta", Collections.singletonMap("com.oupeng.*", context.getString(2131493183))),
            new h("/.QQGame", b.a(new h[] {
                new h("com.tencent.qqgame.*", context.getString(2131493312)),
                new h("com.qqgame.*", context.getString(2131493312))
            })),
            new h("/.estrongs", Collections.singletonMap("com.estrongs.*", context.getString(2131493113))),
            new h("/baoruan_download/3GNavigate", Collections.singletonMap("com.baoruan.*", context.getString(2131493214))),
            new h("/baoruan_download/zhuomian", Collections.singletonMap("com.baoruan.*", context.getString(2131493214))),
            new h("/data/user/0/com.julanling.dgq", Collections.singletonMap("com.julanling.*", context.getString(2131493197))),
            new h("/data/user/0/com.julanling.app", Collections.singletonMap("com.julanling.*", context.getString(2131493197))),
            new h("/Android/data/com.julanling.dgq/image", Collections.singletonMap("com.julanling.*", context.getString(2131493197))),
            new h("/Android/data/com.julanling.app/image", Collections.singletonMap("com.julanling.*", context.getString(2131493197))),
            new h("/lk", b.a(new h[] {
                new h("com.lk.*", context.getString(2131493137)),
                new h("com.linekong.*", context.getString(2131493137))
            })),
            new h("/mapbarcom", Collections.singletonMap("com.mapbar.*", context.getString(2131493166))),
            new h("/DegooGame", Collections.singletonMap("com.degoo.android.*", context.getString(2131493108))),
            new h("/mapbarnavi", Collections.singletonMap("com.mapbar.*", context.getString(2131493166))),
            new h("/mapbarmapdata", Collections.singletonMap("com.mapbar.*", context.getString(2131493166))),
            new h("/.tmms_files", Collections.singletonMap("com.trendmicro.*", context.getString(2131493232))),
            new h("/Android/data/com.cmcm.applock/files", Collections.singletonMap("com.cleanmaster.*", context.getString(2131493100))),
            new h("/Android/data/com.neutroncode.mp", Collections.singletonMap("com.neutroncode.*", context.getString(2131493176))),
            new h("/Android/data/com.snssdk.api", b.a(new h[] {
                new h("com.ss.*", context.getString(2131493219)),
                new h("com.apalon.weatherradar.free", context.getString(2131493219))
            })),
            new h("/PerfectPiano", Collections.singletonMap("com.gamestar.*", context.getString(2131493071))),
            new h("/youai", b.a(new h[] {
                new h("com.youai.*", context.getString(2131493081)),
                new h("com.game.sanguojindutiao.platform.mi", context.getString(2131493081)),
                new h("com.nuclear.qmwow.platform.huawei", context.getString(2131493081))
            })),
            new h("/ndownloads", b.a(new h[] {
                new h("com.cootek.*", context.getString(2131493067)),
                new h("com.emoji.keyboard.touchpal", context.getString(2131493067))
            })),
            new h("/.SHDevice", Collections.singletonMap("com.sohu.*", context.getString(2131493215))),
            new h("/hsgame", Collections.singletonMap("com.hsgame.*", context.getString(2131493067))),
            new h("/com.zhuoyi", Collections.singletonMap("com.zhuoyi*", context.getString(2131493247))),
            new h("/com.zhuoyigame", Collections.singletonMap("com.zhuoyi*", context.getString(2131493247))),
            new h("/CrossField", Collections.singletonMap("com.crossfield.*", context.getString(2131493103))),
            new h("/dictboxdata", Collections.singletonMap("com.grandsons.*", context.getString(2131493242))),
            new h("/.BudgeGameFiles", Collections.singletonMap("com.budgestudios.*", context.getString(2131493091))),
            new h("/.pzir", b.a(new h[] {
                new h("com.popcap.*", context.getString(2131493192)),
                new h("com.tencent.tmgp.pvz2hdtxyyb", context.getString(2131493188))
            })),
            new h("/Android/data/com.joym.bearfarm.backup", Collections.singletonMap("com.joym.*", context.getString(2131493149))),
            new h("/iFlyIME", Collections.singletonMap("com.iflytek.*", context.getString(2131493241))),
            new h("/.iFlyIME", Collections.singletonMap("com.iflytek.*", context.getString(2131493241))),
            new h("/GOSMS", b.a(new h[] {
                new h("com.jb.*", context.getString(2131493133)),
                new h("com.jiubang.gosms.*", context.getString(2131493133)),
                new h("com.gosms.*", context.getString(2131493133)),
                new h("com.themesfordroid.*", context.getString(2131493133)),
                new h("rasta.gosms.*", context.getString(2131493133)),
                new h("gosms.*", context.getString(2131493133)),
                new h("com.packofthemes.*", context.getString(2131493133)),
                new h("go.sms.*", context.getString(2131493133)),
                new h("com.ddai.gosms.*", context.getString(2131493133))
            })),
            new h("/HappyElements", Collections.singletonMap("com.happyelements.*", context.getString(2131493136))),
            new h("/eastmoneyjj", Collections.singletonMap("com.eastmoney.android.*", context.getString(2131493112))),
            new h("/domobile", Collections.singletonMap("com.domobile.*", context.getString(2131493149))),
            new h("/Android/data/.zp2ir", b.a(new h[] {
                new h("com.popcap.pvz2*", context.getString(2131493188)),
                new h("com.tencent.tmgp.pvz2hdtxyyb", context.getString(2131493188))
            })),
            new h("/linekong", Collections.singletonMap("com.linekong.*", context.getString(2131493161))),
            new h("/.mobage-cn", Collections.singletonMap("cn.mobage.*", context.getString(2131493169))),
            new h("/om", Collections.singletonMap("com.onemore.*", context.getString(2131493181))),
            new h("/seeker", b.a(new h[] {
                new h("com.g2us.armedwarriors.*", context.getString(2131493208)),
                new h("com.tencent.tmgp.zhqq", context.getString(2131493208))
            })),
            new h("/.6677g", b.a(new h[] {
                new h("com.g6677.android.*", context.getString(2131493128)),
                new h("com.tp.android.*", context.getString(2131493128)),
                new h("com.degoo.android.*", context.getString(2131493128))
            })),
            new h("/.droidstudio", Collections.singletonMap("com.droidstudio.*", context.getString(2131493068))),
            new h("/droidhen", Collections.singletonMap("com.droidhen.*", context.getString(2131493069))),
            new h("/Android/data/com.leversystems.appitup", Collections.singletonMap("com.vg.*", context.getString(2131493080))),
            new h("/sdcard/catsudio", Collections.singletonMap("com.catstudio.*", context.getString(2131493066))),
            new h("/factory.widgets.skins", Collections.singletonMap("factory.widgets.*", context.getString(2131493115))),
            new h("/clauncher.cyou.inc", Collections.singletonMap("com.cyou.cma.clauncher.theme.*", context.getString(2131493097))),
            new h("/data/pinger", Collections.singletonMap("com.pinger.*", context.getString(2131493102))),
            new h("/Android/data/com.kobobooks.android/files/images", b.a(new h[] {
                new h("com.kobobooks.android", context.getString(2131493155)),
                new h("com.kobobooks.android.*", context.getString(2131493155))
            })),
            new h("/Android/data/com.kobobooks.android/files/log", b.a(new h[] {
                new h("com.kobobooks.android", context.getString(2131493155)),
                new h("com.kobobooks.android.*", context.getString(2131493155))
            })),
            new h("/cubicsparrow", Collections.singletonMap("com.cubicsparrow.*", context.getString(2131493104))),
            new h("/.Kate", Collections.singletonMap("com.perm.kate.*", context.getString(2131493073))),
            new h("/pokercity", Collections.singletonMap("com.pokercity.*", context.getString(2131493075))),
            new h("/playflock", Collections.singletonMap("com.playflock.*", context.getString(2131493074))),
            new h("/1Videoshow", Collections.singletonMap("com.xvideostudio.*", context.getString(2131493078))),
            new h("/.1Videoshow", Collections.singletonMap("com.xvideostudio.*", context.getString(2131493078))),
            new h("/UC108", Collections.singletonMap("com.uc108.*", context.getString(2131493077))),
            new h("/Android/data/com.jiubang.GoLocker", Collections.singletonMap("com.jiubang.*", context.getString(2131493070))),
            new h("/BigFansStudio", Collections.singletonMap("com.bigfans.*", context.getString(2131493065))),
            new h("/handcent", Collections.singletonMap("com.handcent.*", context.getString(2131493072))),
            new h("/xvideo/imgcache", Collections.singletonMap("com.xvideostudio.*", context.getString(2131493079))),
            new h("/gokeyboard", Collections.singletonMap("com.jb.*", context.getString(2131493132))),
            new h("/com.qihoo360.mobilesafe", Collections.singletonMap("com.qihoo360.*", context.getString(2131493199))),
            new h("/.dir_com.qihoo.secstore", Collections.singletonMap("com.qihoo360.*", context.getString(2131493199))),
            new h("/360freewifi", Collections.singletonMap("com.qihoo360.*", context.getString(2131493199))),
            new h("/.360explorer", Collections.singletonMap("com.qihoo360.*", context.getString(2131493199))),
            new h("/360contacts", Collections.singletonMap("com.qihoo360.*", context.getString(2131493199))),
            new h("/SDGDdataSubmit.dat", Collections.singletonMap("com.sdg.*", context.getString(2131493206))),
            new h("/com.sdg.sdgpushnotificationservice", Collections.singletonMap("com.sdg.*", context.getString(2131493206))),
            new h("/PandaHome2", b.a(new h[] {
                new h("com.nd.android.*", context.getString(2131493159)),
                new h("com.felink.android.*", context.getString(2131493159))
            })),
            new h("/amber widgets", Collections.singletonMap("mobi.infolife.ezweather.widget.*", context.getString(2131493114))),
            new h("/tap4fun", Collections.singletonMap("com.tap4fun.*", context.getString(2131493224))),
            new h("/.ngmoco", Collections.singletonMap("com.mobage.*", context.getString(2131493169))),
            new h("/Android/data/com.estrongs.android.pop", Collections.singletonMap("com.estrongs.android.pop.*", context.getString(2131493113))),
            new h("/6677Game", b.a(new h[] {
                new h("com.g6677.android.*", context.getString(2131493355)),
                new h("com.tp.android.*", context.getString(2131493355))
            })),
            new h("/com.sinyee.babybus", Collections.singletonMap("com.sinyee.*", context.getString(2131493354))),
            new h("/gameloft/games", Collections.singletonMap("com.gameloft.*", context.getString(2131493129))),
            new h("/Android/data/com.glu.android.gwallet", b.a(new h[] {
                new h("com.glu.*", context.getString(2131493131)),
                new h("com.tuyoo.*", context.getString(2131493234))
            })),
            new h("/.Mobile Systems", Collections.singletonMap("com.mobisystems.*", context.getString(2131493269))),
            new h("/Android/data/com.yodawnla", Collections.singletonMap("com.yodawnla.*", context.getString(2131493388))),
            new h("/.com.boyaa.capsasusun", Collections.singletonMap("com.boyaa.*", context.getString(2131492958))),
            new h("/mapbar", Collections.singletonMap("com.mapbar.*", context.getString(2131493166))),
            new h("/qianxun", Collections.singletonMap("com.qianxun.*", context.getString(2131493193))),
            new h("/.StovePlatform", Collections.singletonMap("com.stove.*.google", context.getString(2131493221))),
            new h("/Android/data/user.com.g5e.supermarketmaniapg.android@pgp.g5e.com", Collections.singletonMap("com.g5e.*", context.getString(2131493126))),
            new h("/Android/data/player.com.g5e.supermarketmaniapg.android@pgp.g5e.com", Collections.singletonMap("com.g5e.*", context.getString(2131493126))),
            new h("/game/com.OJSAR", Collections.singletonMap("com.OJSAR.*", context.getString(2131493179))),
            new h("/atlogis", Collections.singletonMap("com.atlogis.*", context.getString(2131493084))),
            new h("/Android/data/lastplayer@pgp.g5e.com", Collections.singletonMap("com.g5e.*", context.getString(2131493126))),
            new h("/Weplay", Collections.singletonMap("vn.weplay.*", context.getString(2131493239))),
            new h("/Android/data/com.hitcents.epic2", Collections.singletonMap("com.hitcents.*", context.getString(2131493111))),
            new h("/.rcplatform", b.a(new h[] {
                new h("com.androidlord.*", context.getString(2131493143)),
                new h("com.rcplatform.*", context.getString(2131493143))
            })),
            new h("/highsecure_love", Collections.singletonMap("com.sma.*", context.getString(2131493211))),
            new h("/Dingtone", Collections.singletonMap("me.*.app.*", context.getString(2131493378))),
            new h("/sandboxol/blockman", Collections.singletonMap("com.sandboxol.*", context.getString(2131492955))),
            new h("/mineworld", Collections.singletonMap("com.mineworld.*", context.getString(2131493268)))
        });
    }

    // Maps paths under an app's cache directory to the label shown for them.
    public static final Map<String, String> getCachePaths(Context context) {
        // A null Context skips the table and falls to the throw below. Every key starts with
        // '/cache/', and the seven keys use four label resources. The CBImagesDirectory key and
        // '/cache/uil-images' share one of them, which getFilePaths also uses for
        // '/files/imageCache'. The last three keys share another one that getFilePaths reuses for
        // many of its entries.
        if (context != null)
            return b.a(new h[] {
                new h("/cache/UnityShaderCache", context.getString(2131493377)),
                new h("/cache/__chartboost/CBImagesDirectory", context.getString(2131493062)),
                new h("/cache/__chartboost/CBVideoDirectory", context.getString(2131493381)),
                new h("/cache/uil-images", context.getString(2131493062)),
                new h("/cache/qmi-plugins", context.getString(2131492963)),
                new h("/cache/.vungle", context.getString(2131492963)),
                new h("/cache/.VungleCacheDir", context.getString(2131492963))
            });
        // Reached only when the Context is null. Throwing null raises a NullPointerException, so a
        // caller never gets an empty or null map from this method.
        throw null;
    }

    // Maps paths under an app's data directory to the label shown for them.
    public static final Map<String, String> getFilePaths(Context context) {
        // A null Context goes straight to the throw below. Every key begins with '/' and most sit
        // under '/files/', but eight do not, among them '/temp', '/testdata', '/debug', '/logs',
        // '/Crash' and '/tmp'. Many keys share one label resource, so '/files/log', '/files/logs',
        // '/files/xlog' and '/logs' all show the same text. Keys that look alike stay separate and
        // may carry different labels: '/debug' and '/files/debug' use different resources, and
        // '/files/temp' and '/files/.temp' are two separate entries.
        if (context != null)
            return b.a(new h[] {
                new h("/files/shader", context.getString(2131493053)),
                new h("/files/al", context.getString(2131492963)),
                new h("/files/cache/.fcaches", context.getString(2131492963)),
                new h("/files/cache/__chartboost/images", context.getString(2131493062)),
                new h("/files/yume_android_sdk", context.getString(2131492963)),
                new h("/files/baidu/tempdata", context.getString(2131493087)),
                new h("/files/tnetlogs", context.getString(2131493259)),
                new h("/files/tbslog", context.getString(2131493259)),
                new h("/files/yunva_audio", context.getString(2131492932)),
                new h("/files/awcn_strategy", context.getString(2131492963)),
                new h("/files/yunva_sql", context.getString(2131492963)),
                new h("/files/temp", context.getString(2131493364)),
                new h("/files/ads", context.getString(2131492920)),
                new h("/files/imageCache", context.getString(2131493062)),
                new h("/files/logs", context.getString(2131493259)),
                new h("/files/.vungle", context.getString(2131492963)),
                new h("/files/ad", context.getString(2131492920)),
                new h("/files/log", context.getString(2131493259)),
                new h("/files/crashLog", context.getString(2131493026)),
                new h("/files/crashLogs", context.getString(2131493026)),
                new h("/files/unitycache/temp", context.getString(2131493377)),
                new h("/files/dcsdk", context.getString(2131492963)),
                new h("/files/.fcaches", context.getString(2131492963)),
                new h("/files/MiPushLog", context.getString(2131493259)),
                new h("/files/debug", context.getString(2131492963)),
                new h("/files/.temp", context.getString(2131493364)),
                new h("/files/KsdkTemp", context.getString(2131493364)),
                new h("/files/HouseAds", context.getString(2131492920)),
                new h("/files/LoopMeAds", context.getString(2131492920)),
                new h("/temp", context.getString(2131493364)),
                new h("/testdata", context.getString(2131493364)),
                new h("/debug", context.getString(2131493031)),
                new h("/BaiduMapSDKNew/Cache", context.getString(2131493087)),
                new h("/lilith_sdk/log", context.getString(2131493259)),
                new h("/files/Movies/.Mobvista.VC", context.getString(2131492920)),
                new h("/files/.mobvista700", context.getString(2131492920)),
                new h("/files/Trust", context.getString(2131492963)),
                new h("/files/.mono", context.getString(2131492963)),
                new h("/files/CA", context.getString(2131492963)),
                new h("/files/xlog", context.getString(2131493259)),
                new h("/logs", context.getString(2131493259)),
                new h("/Crash", context.getString(2131493026)),
                new h("/tmp", context.getString(2131493364)),
                new h("/files/crashinfo", context.getString(2131493026)),
                new h("/files/koala_analysis", context.getString(2131492963))
            });
        // Reached only for a null Context. As in getCachePaths, throw null raises a
        // NullPointerException instead of returning an empty map.
        throw null;
    }

    // True if the path contains a package name matching one of the protected patterns.
    public static final boolean isProtectedPath(String s) {
        // Only a non-null path is searched, and null falls to the throw at the end. Any string is
        // accepted, whether a whole path or a bare package name, because the search looks for a
        // match inside it rather than requiring the whole string to fit.
        if (s != null) {
            // The answer does not depend on the order of the patterns, because any single match
            // returns true. Adding a pattern needs both a larger size and a new as[] line. Writing
            // as[7] into this seven-slot array throws ArrayIndexOutOfBoundsException, and a slot
            // left unfilled stays null.
            String as[] = new String[7];
            // Each entry is a regular expression, not a glob. Its dots are unescaped, so each one
            // matches any single character. The trailing '(.*)' can match nothing, so it never
            // changes whether find succeeds. In effect, each pattern tests whether its name
            // appears anywhere in the path.
            as[0] = "com.mobisystems(.*)";
            // Nothing anchors either end of the name. A longer segment such as
            // '/data/com.tp.androidgame/files' matches, because find sees 'com.tp.android' inside
            // 'com.tp.androidgame'. A leading character does not stop a match either, so
            // 'xcom.tp.android' matches too.
            as[1] = "com.tp.android(.*)";
            // as[1], as[2] and as[3] match the same three prefixes that getAppSpecificPaths lists
            // as owners of its '/.6677g' path. This method does not consult that table, so it
            // returns true for such paths whatever the table holds.
            as[2] = "com.g6677.android(.*)";
            as[3] = "com.degoo.android(.*)";
            // as[4] and as[6] are the only two of the seven whose prefixes appear in no other
            // table of this class. as[0] and as[5] match owner prefixes that getAppSpecificPaths
            // gives for one path each.
            as[4] = "com.tabtale(.*)";
            as[5] = "com.libiitech(.*)";
            as[6] = "com.doodlejoy.studio(.*)";
            // The seven strings are read through an Iterator, and each one is compiled only when
            // the loop reaches it.
            Iterator iterator = b.a(as).iterator();

            // The loop exits on the first pattern that matches, so later patterns are never
            // compiled. A path that matches none compiles and tests all seven before the return
            // false.
            while (iterator.hasNext()) {
                // The Iterator has a raw type, so next() returns Object and the cast to String is
                // needed.
                String s1 = (String)iterator.next();
                // find() succeeds on a match anywhere in s, whereas matches() would require the
                // whole string to fit the pattern. Take s =
                // '/storage/emulated/0/Android/data/com.tp.android.demo/cache'. matches() would
                // fail against 'com.tp.android(.*)' because of the leading directories, but find()
                // locates 'com.tp.android' in the package segment and returns true.
                // Pattern.compile gets no flags, so matching is case-sensitive, and
                // 'COM.TP.ANDROID' does not match.
                if (Pattern.compile(s1).matcher(s).find())
                    return true;
            }

            // Reached only when no pattern matched. An empty string always ends here, because
            // every pattern needs at least the characters of its name to match, for example 14
            // characters for 'com.tp.android'.
            return false;
        }

        // Only a null path arrives here. Throwing null raises a NullPointerException, so a null
        // path never yields false.
        throw null;
    }
}
