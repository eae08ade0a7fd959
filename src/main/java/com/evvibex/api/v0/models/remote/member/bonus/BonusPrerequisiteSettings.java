package com.evvibex.api.v0.models.remote.member.bonus;

import java.util.HashMap;

/**
 * The settings object of a bonus prerequisite, kept as the key/value pairs the server sends.
 * Equality and hash code are those of the pairs.
 */
public class BonusPrerequisiteSettings extends HashMap<String, Object> {
}
