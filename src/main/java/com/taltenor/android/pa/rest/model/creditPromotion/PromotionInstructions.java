/*
 * Jackson model of the instructions for a credit promotion: an image reference, text above and
 * below, and a list of buttons, with any extra keys kept in a side map so they survive a
 * read-and-write round trip.
 */
package com.taltenor.android.pa.rest.model.creditPromotion;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionInstructions
{

	@JsonProperty("topImage")
	private String topImage;
	@JsonProperty("topText")
	private String topText;
	@JsonProperty("bottomText")
	private String bottomText;
	/**
	 * Stays null when the JSON has no "buttons" key, so callers must check before iterating.
	 */
	@JsonProperty("buttons")
	private List<CreditPromotionButton> buttons = null;
	/**
	 * Keys not matched by the fields above land here through the any-setter; a repeated key keeps
	 * the last value put.
	 */
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("topImage")
	public String getTopImage()
	{
		return topImage;
	}

	@JsonProperty("topImage")
	public void setTopImage( String topImage )
	{
		this.topImage = topImage;
	}

	@JsonProperty("topText")
	public String getTopText()
	{
		return topText;
	}

	@JsonProperty("topText")
	public void setTopText( String topText )
	{
		this.topText = topText;
	}

	@JsonProperty("bottomText")
	public String getBottomText()
	{
		return bottomText;
	}

	@JsonProperty("bottomText")
	public void setBottomText( String bottomText )
	{
		this.bottomText = bottomText;
	}

	@JsonProperty("buttons")
	public List<CreditPromotionButton> getButtons()
	{
		return buttons;
	}

	@JsonProperty("buttons")
	public void setButtons( List<CreditPromotionButton> buttons )
	{
		this.buttons = buttons;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties()
	{
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty( String name, Object value )
	{
		this.additionalProperties.put( name, value );
	}
}
