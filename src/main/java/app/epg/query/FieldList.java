package app.epg.query;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * Class to hold a list of strings representing what fields to
 * return in a query response. Use setFields() to set the fields.
 */
public final class FieldList
{
    public static enum EpgField
    {
    	TITLE       ("Title"),
    	PERIOD      ("period"),
    	SERVICE_REF ("serviceRef"),
    	ID          ("id"),
    	SYNOPSIS    ("Synopsis"),
    	IS_CATCH_UP ("isCatchUp");
    	
    	/**
    	 * These are the exact wire names the query sends, with mixed case, so changing them
    	 * changes what the server is asked for.
    	 */
    	public String value;
    	
    	private EpgField(String value){ this.value = value; }
        @Override public String toString(){ return value; }
    }
    
    /** List of fields to return. */
    @SerializedName("field") 
    public List<String> fields = null;
    
    public void setFields(String... fields)
    { 
    	// An empty call leaves the list as it was, so the value from an earlier call or null is
    	// kept. Arrays.asList is fixed in size, so add and remove throw.
    	if(fields.length >= 1)
    		this.fields = Arrays.asList(fields);
    }
    
    @Override
    public String toString() { return new Gson().toJson(fields); }
};
