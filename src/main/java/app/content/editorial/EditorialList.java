package app.content.editorial;

import com.google.gson.annotations.SerializedName;

import tv.content.model.ProgrammeContent;

import java.util.List;

/**
 * POJO class to store the editorial list response (GSON).
 */
public final class EditorialList
{
	// Content Editorials : [ProgrammeContent]
	@SerializedName("editorials")
    public List<ProgrammeContent> editorials;
	
	// Meta data
	@SerializedName("version")
    public String version;
	/**
	 * Filled from the "total_records" key; it stays 0 when the key is absent, and it may differ
	 * from the size of editorials.
	 */
	@SerializedName("total_records")
    public int totalRecords; 
}
