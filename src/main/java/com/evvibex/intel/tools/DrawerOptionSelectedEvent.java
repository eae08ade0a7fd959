/*
 * Bus event carrying the drawer Section the user picked; DrawerHandler creates it after mapping
 * the clicked list position.
 */
package com.evvibex.intel.tools;

public class DrawerOptionSelectedEvent {

    private DrawerHandler.Section section;

    public DrawerOptionSelectedEvent(DrawerHandler.Section section) {
        this.section = section;
    }

    public DrawerHandler.Section getSection() {
        return section;
    }

    public void setSection(DrawerHandler.Section section) {
        this.section = section;
    }

    /**
     * Prints as DrawerOptionSelectedEvent{section NAME} and needs a non-null section.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName()).append("{").append("section ").append(this.section.name()).append("}");
        return sb.toString();
    }
}
