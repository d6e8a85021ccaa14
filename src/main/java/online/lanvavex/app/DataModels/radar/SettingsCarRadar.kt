/*
 * An empty class with no members or behavior of its own.
 */
package online.lanvavex.app.DataModels.radar

class SettingsCarRadar
