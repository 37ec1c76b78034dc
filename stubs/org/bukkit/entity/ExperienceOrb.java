// Stand-in for Bukkit's ExperienceOrb.
package org.bukkit.entity;

import org.bukkit.Location;

public class ExperienceOrb {
    private final Location location;

    public ExperienceOrb(Location location) { this.location = location; }

    /**
     * Only prints; Bukkit sets the orb's experience.
     */
    public void setExperience(int experience) { System.out.println("Experience orb of " + experience + " at " + location); }
}
