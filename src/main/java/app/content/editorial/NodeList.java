package app.content.editorial;

import com.google.gson.annotations.SerializedName;

import tv.content.model.NavigationNode;

import java.util.List;

/**
 * POJO class to store the node list response (GSON).
 */
public final class NodeList
{
	// Nodes contained in this response
	@SerializedName("nodes")
    public List<NavigationNode> nodes;

    // Metadata
	@SerializedName("version")
    public String version;

	/**
	 * Stays 0 when "total_records" is absent, and Gson does not check it against the number of
	 * nodes.
	 */
	@SerializedName("total_records")
    public int totalRecords;
}
