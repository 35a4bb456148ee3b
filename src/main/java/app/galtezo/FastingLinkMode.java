/*
 * Two constants, APPEND_FASTING and NO_LINKS; the enum itself carries no behavior.
 */
package app.galtezo;

public enum FastingLinkMode {
	APPEND_FASTING,
	NO_LINKS
}
