/*
 * Gathers the store category names as String constants that callers pass to BrameNoAds.init, as
 * MainActivity does with Music_Audio. The class has no state and no methods; it only groups the
 * names so callers do not type the strings by hand.
 */
package com.brameno.promoteads;

/**
 * Catalog names passed to BrameNoAds.init, as in KCatalog.Music_Audio. Each value is the same text
 * as its constant name, so any comparison must use that exact spelling and case.
 */
public class KCatalog {
	/**
	 * Multi-word names are joined with underscores, as in Music_Audio or Games_Role_Playing, and
	 * no value contains a space. Code that builds or compares a category string must use that same
	 * form, or it will not equal any of these.
	 */
	public static final String Tools = "Tools";
	public static final String Sports = "Sports";
	/**
	 * MainActivity passes this value to BrameNoAds.init both when the device is online and when it
	 * is offline.
	 */
	public static final String Music_Audio = "Music_Audio";
	
	/**
	 * Game and non-game names are mixed together rather than grouped. Find a category by searching
	 * for its name, not by where it sits in this list.
	 */
	public static final String Games_Music = "Games_Music";
	public static final String Photography = "Photography";
	public static final String Medical = "Medical";
	public static final String Games_Action = "Games_Action";
	public static final String Games_Family = "Games_Family";
	public static final String Finance = "Finance";
	public static final String Education = "Education";
	public static final String Games_Word = "Games_Word";
	public static final String Business = "Business";
	public static final String Games_Arcade = "Games_Arcade";
	public static final String Media_Video = "Media_Video";
	public static final String Entertainment = "Entertainment";
	public static final String Communication = "Communication";
	public static final String Personalization = "Personalization";
	public static final String Social = "Social";
	public static final String Books_Reference = "Books_Reference";
	public static final String Transportation = "Transportation";
	public static final String Shopping = "Shopping";
	public static final String Games_Card = "Games_Card";
	public static final String Weather = "Weather";
	public static final String Health_Fitness = "Health_Fitness";
	public static final String Games_Educational = "Games_Educational";
	public static final String Games_Adventure = "Games_Adventure";
	public static final String News_Magazines = "News_Magazines";
	public static final String Games_Board = "Games_Board";
	public static final String Live_Wallpaper = "Live_Wallpaper";
	public static final String Games_Racing = "Games_Racing";
	public static final String Comics = "Comics";
	public static final String Games_Casual = "Games_Casual";
	public static final String Games_Casino = "Games_Casino";
	public static final String Widgets = "Widgets";
	public static final String Lifestyle = "Lifestyle";
	public static final String Travel_Local = "Travel_Local";
	/**
	 * Each value here is a plain String. Adding a category means adding one more constant whose
	 * text matches its name exactly.
	 */
	public static final String Libraries_Demo = "Libraries_Demo";
	public static final String Games_Sports = "Games_Sports";
	public static final String Productivity = "Productivity";
	public static final String Games_Simulation = "Games_Simulation";
	public static final String Games_Strategy = "Games_Strategy";
	public static final String Games_Role_Playing = "Games_Role_Playing";
	public static final String Games_Puzzle = "Games_Puzzle";
	public static final String Games_Trivia = "Games_Trivia";
		
}
