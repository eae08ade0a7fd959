/*
 * Carries the data taken from one accessibility event: its type, the source package and its
 * installer, a browser or external-app classification, and the source and root nodes. The is…Event
 * methods classify the stored event type, and the triggeredBy… methods test the classification.
 * toString produces a multi-line dump for debugging.
 */
package com.evvibex.autofiller;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.evvibex.autofiller.model.ExtraInstantLogInInformation;

public class TkNodeInfo
{
    /**
     * Holds a raw AccessibilityEvent type constant; every check compares it with ==, so only an
     * exact single type matches.
     */
    private int eventType;
    protected String packageName;
    protected ExtraInstantLogInInformation.Type type;
    /**
     * These fields are protected, so subclasses can read them directly; getters exist only for the
     * package, the root node and the type.
     */
    protected AccessibilityNodeInfo rootNodeInfo;
    protected AccessibilityNodeInfo originalNodeInfo;
    protected String installer;


    public TkNodeInfo(int eventType, AccessibilityNodeInfo originalNodeInfo, AccessibilityNodeInfo rootNodeInfo, String installer, String eventPackageName, ExtraInstantLogInInformation.Type type)
    {
        this.originalNodeInfo = originalNodeInfo;
        this.packageName = eventPackageName;
        this.installer = installer;
        this.type = type;
        this.rootNodeInfo = rootNodeInfo;
        this.eventType = eventType;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public AccessibilityNodeInfo getRootNode()
    {
        return rootNodeInfo;
    }

    public ExtraInstantLogInInformation.Type getType()
    {
        return type;
    }

    public boolean isViewFocusedEvent()
    {
       return AccessibilityEvent.TYPE_VIEW_FOCUSED == eventType;
    }

    public boolean isWindowChangeEvent()
    {
        // Accepts both content changes and state changes, whereas isWindowStateChangedEvent
        // accepts only state changes.
        return (AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED == eventType) || (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == eventType);
    }

    public boolean isWindowStateChangedEvent()
    {
        return AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == eventType;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("\nPackage: ");
        sb.append(packageName);
        sb.append("\nType: ");
        sb.append(type);
        sb.append("\nInstaller: ");
        sb.append(installer);
        sb.append("\nOriginalNodeInfo: ");
        // A null node leaves its label with nothing after it rather than printing null.
        if(originalNodeInfo != null)
        {
            sb.append(originalNodeInfo.getClassName());
        }
        sb.append("\nRootNodeInfo: ");
        if(rootNodeInfo != null)
        {
            sb.append(rootNodeInfo.getClassName());
        }
        // eventTypeToString turns the constant into its name, for example TYPE_VIEW_FOCUSED.
        sb.append("\nEventType: ").append(AccessibilityEvent.eventTypeToString(eventType));
        return sb.toString();
    }

    public boolean triggeredByBrowser()
    {
        // A null type makes both this method and triggeredByExternalApp return false.
        return type == ExtraInstantLogInInformation.Type.BROWSER;
    }

    public boolean triggeredByExternalApp()
    {
        return type == ExtraInstantLogInInformation.Type.EXTERNAL_APP;
    }
}
