/*
 * Builds a flat, display-ready record for one tile or page from a group or item record, looking up
 * its text and image paths in ResourceLoader by keys formed from the record's Code. Three
 * constructors cover group records, plain item records and freemium items, each filling the same
 * public fields that the activities read; the no-argument constructor leaves them unset. Image
 * lookups go through GetImage, which prefixes paths with the ui/ folder and falls back to a
 * default image. Static URIs built once from the content provider root and the app language give
 * the activities their base locations for web content.
 */
package com.intel.ipls.iercourseware.lar;

import android.app.Activity;
import android.net.Uri;

import com.intel.ipls.iercourseware.lar.datamodel.GroupItems;
import com.intel.ipls.iercourseware.lar.datamodel.Items;
import com.intel.ipls.iercourseware.lar.utils.AppData;
import com.intel.ipls.iercourseware.lar.utils.ResourceLoader;

public class IERBindItem{

    private static AppData appData = AppData.getInstance();

    /**
     * Group records read every field from the key Code plus a suffix, e.g. Code "hub" gives
     * "hub_mainText" and "hub_background"; Command is copied unchanged.
     */
    public IERBindItem(Activity context, GroupItems item) {
        this.context = context;
        MainText = ResourceLoader.GetString(item.Code + _mainText);
        Logo = GetImage(item.Code + _logo, defaultLogo);
        Image = GetImage(item.Code + _image, defaultBackground);
        Icon = GetImage(item.Code + _icon, _defaultIcon);
        Tagline = ResourceLoader.GetString(item.Code + _tagline);
        SubTagline = ResourceLoader.GetString(item.Code + _sub_tagline);
        Command = item.Command;
        Id = item.Id;
        LanguageId = item.LanguageId;
        Code = item.Code;
    }

    public IERBindItem(Activity context, Items item) {
        this.context = context;
        // Unlike the group constructor, the main text key here is the bare Code with no suffix.
        MainText = ResourceLoader.GetString(item.Code);
        Logo = GetImage(item.Code + _logo, defaultLogo);
        Image = GetImage(item.Code + _image, defaultBackground);
        Icon = GetImage(item.Code + _icon, _defaultIcon);
        Tagline = ResourceLoader.GetString(item.Code + _tagline);
        SubTagline = ResourceLoader.GetString(item.Code + _sub_tagline);
        Id = item.Id;
        LanguageId = item.LanguageId;
        // Query marks become fragment marks, so "page.html?x=1" is stored as "page.html#x=1";
        // WebContent_Activity's URL building depends on this when it tests Command for "#".
        Command = item.URL.replace("?", "#");
        Type = item.Type;
        Code = item.Code;
    }

    public IERBindItem(Activity context, Items item, boolean isFreemium) {
        this.context = context;
        // keys are built as <code without freemium_>_<language>_<name>
        String shortItem = item.Code.replaceFirst("freemium_", "");
        // For example, Code "freemium_math" with language code "EN" gives the prefix "math_en_",
        // so the main text key is "math_en_mainText"; replaceFirst removes only the first
        // "freemium_".
        String rootKey = shortItem + "_" + AppLanguageCode.toLowerCase() + "_" ;
        MainText = ResourceLoader.GetString(rootKey + "mainText");

        Logo = GetImage(rootKey + "logo", defaultLogo);
        Image = GetImage(rootKey + "background", defaultBackground);
        // Icons here have no default, so an empty resource leaves them as an empty string rather
        // than a ui/ path.
        Icon = GetImage(rootKey + "icon", null);
        Tagline = ResourceLoader.GetString(rootKey + "tagline");

        SubTagline = ResourceLoader.GetString(rootKey + "sub_tagline");
        Description = ResourceLoader.GetString(rootKey + "description");

        // Command and LaunchAppCommand read the same key, so they always hold the same text.
        Command = ResourceLoader.GetString(rootKey + "launch_app_command");

        LaunchAppCommand = ResourceLoader.GetString(rootKey + "launch_app_command");
        LaunchAppCommandAndroid = ResourceLoader.GetString(rootKey + "launch_app_command_android");
        LaunchAppIcon = GetImage(rootKey + "launch_app_icon", null);
        LaunchAppText = ResourceLoader.GetString(rootKey + "launch_app_text");
        LaunchSiteUrl = ResourceLoader.GetString(rootKey + "launch_site_url");
        LaunchSiteIcon = GetImage(rootKey + "launch_site_icon", null);
        LaunchSiteText = ResourceLoader.GetString(rootKey + "launch_site_text");
        Type = ResourceLoader.GetString(rootKey + "type");
        Code = item.Code;
    }

    public IERBindItem() {
        context = null;
    }

    /*
    resolves an image path from ResourceLoader, falling back to the default value
     */
    private String GetImage(String stringPart, String defaultValue) {
        // Returns "" only when the resource is blank and there is no usable default; otherwise the
        // chosen path, from the resource or the default, gets the ui/ prefix, e.g. a blank
        // "x_logo" with the default logo gives "ui/default/imgsml_skoool.png". An exception from
        // the lookup also falls back to the default.
        String img = defaultValue;
        try {
            img = ResourceLoader.GetString(stringPart);
            if (img.trim().isEmpty()) {
                if (defaultValue == null || defaultValue.trim().isEmpty())
                    return "";
                else
                    img = defaultValue;
            }
        } catch (Exception ex) {
            img = defaultValue;
        }
        return _baseUIUri + img;
    }

    /**
     * Static fields are initialised in textual order, so these two must stay above the URIs built
     * from them; the language code is read once at class load, so later changes to
     * ResourceLoader.APP_LANGUAGE are not picked up here.
     */
    private static String AppLanguageCode = ResourceLoader.APP_LANGUAGE.Code;
    private static String ContentProviderUri = AppData.CONTENT_PROVIDER + "content/";
    public static Uri _baseContentUri = Uri.parse(ContentProviderUri);
    public static Uri _webUri= Uri.parse(ContentProviderUri + AppLanguageCode + "/");
    public static Uri _bcWebUri = Uri.parse(ContentProviderUri);
    public static Uri _contentUri= Uri.parse(ContentProviderUri + AppLanguageCode + "/");
    public static Uri _bcContentUri = Uri.parse(ContentProviderUri);

    private final Activity context;
    public final String _baseUIUri = "ui/";


    public String Logo, MainText, Description, Image, Icon, Type, Tagline, SubTagline, Command;
    public String LaunchAppCommand, LaunchAppCommandAndroid, LaunchAppIcon, LaunchAppText, LaunchSiteUrl, LaunchSiteIcon, LaunchSiteText;
    public int Id;
    public int LanguageId;
    public String Code;
    /**
     * Default paths are relative to the ui/ folder GetImage prepends; instance initialisers run
     * before the constructor bodies, so these and the key suffixes below are already set when the
     * constructors use them.
     */
    private String defaultLogo = "default/imgsml_skoool.png";
    private String _defaultIcon = "default/iconL_default.png";
    private String _defaultIconL = "default/iconL_default.png";
    private String defaultBackground = "default/img_main.png";

    private String _mainText = "_mainText";
    private String _logo = "_logo";
    private String _icon = "_icon";
    private String _iconL = "_iconl";
    private String _image = "_background";
    private String _tagline = "_tagline";
    private String _sub_tagline = "_sub_tagline";
}
