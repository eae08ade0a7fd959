/*
 * Reads the bundled package_domains XML resource into a map from each package element's domain
 * attribute to the texts of the app elements directly inside it. The single static method walks
 * the parser event by event. Any exception during parsing is caught and the entries collected so
 * far are returned, so callers may get an empty or partial map.
 */
package com.evvibex.intel.services.managers;

import android.content.Context;

import com.evvibex.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class DefaultPackageDomains {

    public static final String TAG_PACKAGE = "package";
    private static final String TAG_APP = "app";
    private static final String TAG_DOMAIN = "domain";

    private static String TAG = "DefaultPackageDomains";

    public static Map<String, List<String>> loadPackageMap(Context context)
    {
        String name;
        String singlePackageName;
        Map<String, List<String>> result = new HashMap<>();

        try {
            XmlPullParser p = context.getResources().getXml(R.xml.package_domains);
            if (p != null) {
                // skip first tag
                p.next();

                int event = p.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    List<String> packageList;
                    if (event == XmlPullParser.START_TAG &&
                            p.getName().equalsIgnoreCase(TAG_PACKAGE)) {

                        // retrieve the domain associated with package list
                        name = p.getAttributeValue(null, TAG_DOMAIN);

                        event = p.next();
                        packageList = new ArrayList<>();
                        // Each app element is consumed in three steps: move to its text, move to
                        // its end tag, then move to the next event. The loop stops at the first
                        // event that is not an app start tag, normally the package end tag.
                        while (event == XmlPullParser.START_TAG &&
                                p.getName().equalsIgnoreCase(TAG_APP)) {
                            p.next();
                            singlePackageName = p.getText();
                            packageList.add(singlePackageName);
                            p.next();
                            event = p.next();
                        }

                        // A repeated domain replaces the earlier list.
                        result.put(name, packageList);
                    } else {
                        event = p.next();
                    }
                }
            }
        }
        catch (Exception e)
        {
        }

        return result;
    }
}
