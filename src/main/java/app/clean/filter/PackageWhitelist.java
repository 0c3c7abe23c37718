/*
 * Holds fixed tables of Android package names, sorted into groups, and hands them out as lists
 * through the shared INSTANCE. Every table is a static array filled when the class loads. Each
 * getter copies its array at call time and wraps the copy, so callers never receive the array
 * itself. Four getters return fixed-size lists. getMessagingWhitelist instead builds a growable
 * list and appends the device's default SMS package, which it asks the platform for on every call
 * using the application object as the Context. Nothing in the class writes to the arrays after
 * class load, and the getters need no particular call order.
 */
package app.clean.filter;

import absolutely.kotlin.clean.MyApp;

import android.provider.Telephony;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * No constructor is declared, so Java supplies a public default one; any extra instance reads the
 * same static tables and behaves exactly like INSTANCE.
 */
public final class PackageWhitelist {
    /**
     * Static fields initialize in textual order, so INSTANCE exists before the arrays are filled;
     * this is harmless because the constructor reads no fields, and any getter call runs only
     * after class initialization has finished.
     */
    public static final PackageWhitelist INSTANCE = new PackageWhitelist();
    /**
     * Entries are matched as whole strings, including the two bare words. com.android.smspush is
     * also listed in NO_SHOW_IGNORE_SYS_PKG, and the class does nothing to keep the groups
     * disjoint, so a package's group depends on which table a caller checks first.
     */
    public static final String[] MUST_IGNORE_SYS_PKG = {"android", "system", "com.android.phone", "com.android.smspush", "com.fast_cache_junk_cleaner.booster_master"};
    /**
     * One entry appears twice in this table, so the list from getNoIgnoreSysPkg is one longer than
     * its number of distinct names. contains() and indexOf() are unaffected, but counting entries
     * or keying on position would see the repeat. Several names here also occur in
     * NO_SHOW_IGNORE_SYS_PKG and LOCAL_AEGIS_LIST.
     */
    public static final String[] NO_IGNORE_SYS_PKG = {"com.kingroot.kinguser", "com.lbe.security.miui", "com.miui.networkassistant", "com.svox.pico", "com.miui.bugreport", "com.android.providers.media", "com.android.fileexplorer", "com.android.calendar", "com.android.providers.calendar", "com.android.quicksearchbox", "com.xiaomi.gamecenter", "com.android.musicfx", "com.android.vending", "com.google.android.gms", "com.android.defcontainer", "com.google.android.partnersetup", "com.android.cellbroadcastreceiver", "com.miui.video", "com.android.updater", "com.miui.gallery", "com.xiaomi.market", "com.miui.cloudservice", "com.android.settings", "com.android.browser", "com.miui.player", "com.miui.guardprovider", "org.cyanogenmod.theme.chooser", "org.cyanogenmod.themes.provider", "org.cyanogenmod.voiceplus", "com.android.camera2", "com.cyanogenmod.lockclock", "com.android.deskclock", "com.android.gallery3d", "ch.smalltech.battery.free", "com.android.keychain", "com.android.chrome", "com.qualcomm.qcrilmsgtunnel", "com.sina.VDisk", "com.google.android.apps.genie.geniewidget", "com.miui.providers.datahub", "com.lewa.virusdefense", "com.lewa.permmanager", "com.lewa.PIM", "com.lewa.player", "com.lewa.spm", "com.lewa.updater", "com.lewa.gellary3d", "com.lewa.netmgr", "com.lewa.antitheft", "com.android.providers.drm", "com.google.android.gsf.login", "com.google.android.apps.uploader", "com.lewa.systemclean", "com.lewa.thememanager", "com.google.android.inputmethod.latin.dictionarypack", "com.mediatek.atci.service", "com.mediatek.batterywarning", "com.huawei.systemmanager", "com.baidu.BaiduMap", "com.android.mediacenter", "com.huawei.appmarket", "com.baidu.map.location", "com.huawei.lcagent", "com.huawei.android.multiscreen", "org.simalliance.openmobileapi.service", "com.huawei.bd", "com.huawei.android.mewidget", "com.akazam.android.wlandialer", "com.huawei.motionservice", "com.huawei.numberlocation", "com.gsma.services.nfc", "com.huawei.DiagReboot", "com.huawei.android.thememanager", "com.instagram.android", "com.trafficctr.miui", "com.xiaomi.gamecenter.pad", "com.xiaomi.dm", "com.miui.securitycenter", "eu.chainfire.supersu", "com.android.thememanager", "com.nvidia.NvWFDSvc", "com.nvwfd.server.internal.protocols", "de.robv.android.xposed.installer", "com.sec.android.app.sbrowser", "com.sec.android.gallery3d", "tv.peel.samsung.app", "com.samsung.android.MtpApplication", "com.sec.factory", "com.sec.pcw", "com.samsung.android.app.pinboard", "com.samsung.android.snote", "com.sec.android.daemonapp", "com.sec.android.app.shealth", "com.sec.android.service.health.sensor", "com.sec.android.fotaclient", "com.policydm", "com.sec.android.app.videoplayer", "com.visionobjects.resourcemanager", "com.sec.android.app.controlpanel", "com.sec.android.app.music", "com.android.exchange", "com.samsung.android.scloud.backup", "com.sec.android.app.myfiles", "com.sec.android.app.parser", "com.samsung.helphub", "com.samsung.indexservice", "com.samsung.android.app.filterinstaller", "com.sec.spp.push", "com.sec.android.cloudagent", "com.samsung.android.app.gestureservice", "com.sec.android.app.popupuireceiver", "com.android.browser.provider", "com.sec.android.app.SPenKeeper", "com.sec.kidsplat.installer", "com.sec.android.Kies", "sstream.app", "com.google.android.apps.maps", "com.birdstep.android.cm", "com.google.android.googlequicksearchbox", "com.lge.smartshare", "com.lge.appbox.client", "com.lge.email", "com.leg.music", "com.lgespellcheckerjb.inputmethod.latin", "com.lge.sizechangable.musicwidget.widget", "com.lge.dmf.admin", "com.locationlabs.v3client", "com.google.android.apps.sem", "com.lge.lockscreensettings", "com.android.email", "com.lbe.security.miui", "com.miui.cloudappbackup", "com.android.packageinstaller", "com.cleanmaster.sdk", "com.xiaomi.account", "com.android.documentsui", "com.android.externalstorage", "com.osp.app.signin", "com.android.ota", "com.autonavi.xmgd.navigator.keyboard", "com.fmm.dm", "com.fmm.ds", "com.sec.android.app.voicerecorder", "com.sec.android.daemonapp.ap.sinanews", "com.android.simcardmanagement", "com.baidu.searchbox_samsung", "com.sec.android.app.FileShareServer", "com.diotek.mini_penmemo", "com.sec.android.provider.badge", "com.sec.android.sCloudBackupApp", "com.sec.android.favoriteappwidget", "com.sec.android.sCloudSync", "com.sec.android.app.camera", "com.sec.android.sCloudRelayData", "com.samsung.map", "com.samsung.shareshot", "com.sec.pcw.device", "com.sec.android.app.GlanceView", "com.sec.android.service.cm", "com.samsung.scrc.idi.server", "com.google.android.music", "com.google.android.apps.docs", "com.google.android.keep", "com.taobao.trip", "com.yulong.android.savepowermanager", "com.yulong.android.seccenter", "com.android.settings.wifi", "com.yulong.android.blacklist", "com.yulong.ttwindow", "com.yulong.android.coolshow", "com.yulong.android.coolyou", "com.icoolme.android.upgrade", "com.yulong.android.softmanager", "com.yulong.android.calendar.widget", "com.android.coolwind", "com.yulong.android.network.widget", "com.yulong.android.bugreport.client", "com.yulong.android.showwidget", "com.yulong.android.xtimewidget", "com.android.usbui", "com.sonyericsson.music", "com.sonymobile.dlna", "com.sonyericsson.android.camera", "com.sonymobile.playanywhere", "com.sonymobile.photoanalyzer", "com.sonyericsson.usbux", "com.sonymobile.phoneusage", "com.qualcomm.svi", "com.google.android.tts", "com.miui.notes", "com.google.android.location", "com.google.android.youtube", "com.google.android.gm", "com.sec.android.provider.snote", "com.baidu.browser.apps", "com.android.pagebuddynotisvc", "com.htc.sense.hsp", "com.tencent.qqlive", "com.htc.album", "com.htc.cs.dm", "com.htc.china.location.service", "com.htc.backup", "com.htc.sense.weiboplugin", "com.htcmarket", "com.htc.providers.settings", "com.htc.htccnfilemanager", "com.htc.musicenhancer", "com.htc.lockscreen", "com.sina.weibo", "com.huawei.floatMms", "com.cootek.smartdialer_oem_module", "com.huawei.android.pushagent", "com.vlife.huawei.wallpaper", "com.iflytek.speechcloud", "com.huawei.camera", "com.nvidia.NvCPLSvc"};
    /**
     * Shares entries with both MUST_IGNORE_SYS_PKG and NO_IGNORE_SYS_PKG, so one package can
     * belong to several groups at once; the lists returned here do not resolve that overlap.
     */
    public static final String[] NO_SHOW_IGNORE_SYS_PKG = {"com.android.MtpApplication", "com.android.bluetooth", "com.android.contacts", "com.android.dolbymobileaudioeffect", "com.android.inputmethod.latin", "com.android.keyguard", "com.android.launcher", "com.android.mms", "com.android.nfc", "com.android.providers.applications", "com.android.providers.security", "com.android.providers.telephony", "com.android.server.device.enterprise", "com.android.server.vpn.enterprise", "com.android.smspush", "com.android.sr", "com.android.stk", "com.android.systemui", "com.baidu.input", "com.bel.android.dspmanager", "com.broadcom.bt.app.system", "com.ctc.epush", "com.cyanogenmod.cmparts", "com.cyanogenmod.trebuchet", "com.dolby", "com.dsi.ant.server", "com.google.android.inputmethod.pinyin", "com.google.newbeetouch", "com.htc.android.htcime", "com.htc.contacts", "com.huawei.android.launcher", "com.huawei.android.remotecontrol", "com.huawei.pmqos", "com.huawei.powersavingmode", "com.iflytek.inputmethod.pad", "com.lbe.security.miui", "com.lewa.birdview", "com.lewa.launcher5", "com.lewa.lipservice", "com.lewa.providers.sensor", "com.mediatek.bluetooth", "com.mediatek.voicecommand", "com.miui.antispam", "com.miui.home", "com.miui.mihome2", "com.miui.whetstone", "com.newbee.datausage", "com.newbee.optimize", "com.newbee.settings", "com.samsung.android.app.galaxyfinder", "com.samsung.android.providers.context", "com.samsung.android.writingbuddyservice", "com.samsung.indexservice", "com.samsung.inputmethod", "com.sec.android.Kies", "com.sec.android.app.FlashBarService", "com.sec.android.app.bluetoothtest", "com.sec.android.app.clockpackage", "com.sec.android.app.keyguard", "com.sec.android.app.launcher", "com.sec.android.app.phoneutil", "com.sec.android.app.popupuireceiver", "com.sec.android.app.servicemodeapp", "com.sec.android.app.tmserver", "com.sec.android.app.twdvfs", "com.sec.android.daemonapp.ap.sinastock.stockclock", "com.sec.android.inputmethod", "com.sec.android.pagebuddynotisvc", "com.sec.android.provider.logsprovider", "com.sec.android.providers.downloads", "com.sec.android.sCloudRelayData", "com.sec.android.signaturelock", "com.sec.android.widgetapp.alarmclock", "com.sec.android.widgetapp.ap.hero.sinaweather", "com.sec.android.widgetapp.ap.hero.sinaweather.widget", "com.sec.android.widgetapp.dualclockanalog", "com.sec.ccl.csp.app.secretwallpaper.themetwo", "com.sec.factory", "com.sec.knox.containeragent", "com.sec.knox.eventsmanager", "com.sec.knox.seandroid", "com.sec.msc.nts.android.proxy", "com.sec.phone", "com.sec.setdefaultbrowser", "com.sec.spp.push", "com.sohu.inputmethod.sogou", "com.sohu.inputmethod.sogouoem", "com.tencent.qqpinyin", "com.tencent.qrom.power", "com.teslacoilsw.launcher", "com.tgrape.android.radar", "com.tmobile.themechooser", "com.wssnps", "com.xiaomi.mitunes", "com.xiaomi.xmsf", "com.yulong.android.contacts", "com.yulong.android.coolpadime", "com.yulong.android.dev.gcoption", "com.yulong.android.launcher3", "org.codeaurora.bluetooth", "org.simalliance.openmobileapi.service", "com.bullmobi.powerscan", "com.google.android.gms"};
    /**
     * The getter keeps this array's order, so indexOf() on the returned list gives the same
     * position as in the array.
     */
    public static final String[] LOCAL_AEGIS_LIST = {"hotspotshield.android.vpn", "com.freevpnintouch", "com.aed.droidvpn", "com.github.shadowsocks", "com.astrill.astrillvpn", "com.google.android.instantapps.supervisor", "org.hola", "com.avast.android.vpn", "free.vpn.unblock.proxy.vpnmaster", "com.android.vending", "com.jrzheng.supervpnfree", "net.openvpn.openvpn", "com.easyovpn.easyovpn", "com.linkedin.android", "com.pinterest", "com.weheartit", "com.myyearbook.m", "com.skout.android", "com.sgiggle.production", "com.nextdoor", "com.unearby.sayhi", "com.oovoo", "com.quoord.tapatalkpro.activity", "com.tinder", "com.snapchat.android", "com.instagram.android", "com.foursquare.robin", "jp.naver.line.android", "com.linecorp.linelite", "com.twitter.android", "com.tencent.mm", "com.tencent.mobileqq"};
    /**
     * The default SMS app is not listed here; getMessagingWhitelist appends it at run time. If the
     * device's default SMS app is already in this table, the result contains that name twice.
     */
    public static final String[] MESSAGING_APPS = {"com.imo.android.imoim", "com.bbm", "com.tencent.mm", "com.snapchat.android", "com.zing.zalo", "com.twitter.android", "com.kakao.talk", "com.samsung.android.contacts", "com.google.android.apps.photos", "com.vkontakte.android", "com.sec.android.gallery3d", "com.motorola.MotGallery2", "com.google.android.talk", "com.tencent.mobileqq", "com.instagram.android", "com.facebook.lite", "com.immomo.momo", "com.android.gallery3d", "com.whatsapp", "com.facebook.katana", "com.facebook.orca", "jp.naver.line.android", "com.android.contacts", "com.facebook.mlite", "org.telegram.messenger", "com.yahoo.mobile.client.android.mail", "com.google.android.apps.messaging", "com.verizon.messaging.vzmsgs", "com.google.android.gm", "com.viber.voip", "com.tencent.mobileqqi"};

    static {
        // Browser package list, built but never used
        String[] browserPackages = {"com.chrome.beta", "com.facebook.katana", "com.android.chrome", "com.chrome.dev"};
    }

    /**
     * Returns a fixed-size list backed by a copy of LOCAL_AEGIS_LIST. set() changes only that copy,
     * while add() or remove() throws UnsupportedOperationException. Each call makes a new copy, so
     * two results are never the same list.
     */
    public final List<String> getLocalAegisList() {
        // Arrays.copyOf with the full length copies every entry, and Arrays.asList wraps that copy
        // without copying again. Writes through set() therefore reach only the copy, and later
        // writes into the static array never reach a list already returned. The static field is
        // read through INSTANCE, which Java resolves as a plain static access.
        List<String> asList = Arrays.asList(Arrays.copyOf(INSTANCE.LOCAL_AEGIS_LIST, INSTANCE.LOCAL_AEGIS_LIST.length));
        return asList;
    }

    /**
     * Builds a new growable ArrayList on each call, so callers may add or remove entries freely.
     * The order is every MESSAGING_APPS entry, followed by exactly one more element.
     */
    public final List<String> getMessagingWhitelist() {
        // A new list on every call, so edits by one caller never show up in another caller's
        // result.
        ArrayList<String> arrayList = new ArrayList<String>();
        // addAll moves the entries out of the fixed-size wrapper into the ArrayList, which is what
        // lets this result grow and shrink, unlike the other getters' lists.
        arrayList.addAll(Arrays.asList(Arrays.copyOf(INSTANCE.MESSAGING_APPS, INSTANCE.MESSAGING_APPS.length)));
        // Telephony.Sms.getDefaultSmsPackage takes a Context and is queried on each call, so a
        // change of the default SMS app appears in the next result. The platform returns null when
        // no default SMS app is set.
        String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(MyApp.Companion.instance());
        // Appended with no null or duplicate check, so the last element can be null or repeat a
        // table name. The size is always MESSAGING_APPS.length + 1; with the 31 names above, that
        // is 32.
        arrayList.add(defaultSmsPackage);
        return arrayList;
    }

    /**
     * Same fixed-size, copy-backed list as the other getters, here over the five MUST_IGNORE_SYS_PKG
     * entries.
     */
    public final List<String> getMustIgnoreSysPkg() {
        // The copy has five slots, so set(0..4, x) succeeds while set(5, x) throws
        // IndexOutOfBoundsException, and add(x) throws UnsupportedOperationException.
        List<String> asList = Arrays.asList(Arrays.copyOf(INSTANCE.MUST_IGNORE_SYS_PKG, INSTANCE.MUST_IGNORE_SYS_PKG.length));
        return asList;
    }

    /**
     * Returns the NO_IGNORE_SYS_PKG table with the same fixed-size, copy-backed behaviour as the
     * other getters, including the repeated entry described on the array.
     */
    public final List<String> getNoIgnoreSysPkg() {
        // A fresh copy per call, so two results never share storage, and sorting or set() on one
        // leaves the other and the array untouched.
        List<String> asList = Arrays.asList(Arrays.copyOf(INSTANCE.NO_IGNORE_SYS_PKG, INSTANCE.NO_IGNORE_SYS_PKG.length));
        return asList;
    }

    /**
     * Returns the NO_SHOW_IGNORE_SYS_PKG table with the same fixed-size, copy-backed behaviour as
     * the other getters.
     */
    public final List<String> getNoShowIgnoreSysPkg() {
        // The copy has the array's full length, so the list keeps every entry in array order,
        // overlaps with other groups included.
        List<String> asList = Arrays.asList(Arrays.copyOf(INSTANCE.NO_SHOW_IGNORE_SYS_PKG, INSTANCE.NO_SHOW_IGNORE_SYS_PKG.length));
        return asList;
    }
}
