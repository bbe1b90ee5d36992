/*
 * Builds the display string for a form component from the selected brand, the selected model and a
 * year range found in the same ad, and from any ~componentId~ placeholders in the format string.
 * updateString reads the other components through the component's complete-ad listener. It joins
 * brand, model and year text with single spaces and puts the result in place of $valueFormatter$.
 * It then swaps each placeholder for that component's selected values joined by ", ". The result
 * is written to basicComponent.displayString, or the default text when nothing was selected.
 */
package com.taltenor.android.pa.universal.formatters;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.FromToModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.PredefinedValuesModel;

import java.util.ArrayList;

/**
 * String formatter:
 * <p/>
 * 1. For selected Brand name and model name, separated with space $valueFormatter$
 * <p/>
 * 2. $valueFormatter$ for brand, model, year from, year to, separated with space
 */
public class BrandModelYearValueFormatter implements ValueFormatter {

    String format;


    @Override
    public void init(String formatString) {
        this.format = formatString;
    }


    @Override
    public void updateString(BasicComponent basicComponent, String formatString) {
        // A null format leaves displayString unchanged.
        if (formatString == null) {
            return;
        }

        // An unchanged copy of the format, used only to locate tilde placeholders; replacements go
        // into the result buffer, so the scan indices stay valid.
        StringBuilder sFormatString = new StringBuilder(formatString);

        StringBuffer displayBrandName = null;
        StringBuffer displayModelName = null;
        StringBuffer displayYearFromTo = null;

        ArrayList<BasicComponent> brandNameComponents = basicComponent.getCompleteAdListener()
                .findComponentsById("brand");
        ArrayList<String> brandNameSelectedValues = basicComponent.getCompleteAdListener()
                .getSelectedValuesForComponentId("brand");

        ArrayList<BasicComponent> modelNameComponents = basicComponent.getCompleteAdListener()
                .findComponentsById("model");
        ArrayList<String> modelNameSelectedValues = basicComponent.getCompleteAdListener()
                .getSelectedValuesForComponentId("model");

        boolean containValues = false;

        // Brand text is built only when a selection exists and the first brand component is a
        // PredefinedValuesModel; later brand components are ignored.
        if (brandNameComponents != null && brandNameComponents.size() > 0 && brandNameSelectedValues
                != null && brandNameSelectedValues.size() > 0
                && brandNameComponents.get(0) instanceof PredefinedValuesModel) {

            displayBrandName = new StringBuffer();
            displayBrandName.append(((PredefinedValuesModel) brandNameComponents.get(0)).getSelectedValuesText());

        }

        if (modelNameComponents != null && modelNameComponents.size() > 0 && modelNameSelectedValues
                != null && modelNameSelectedValues.size() > 0
                && modelNameComponents.get(0) instanceof PredefinedValuesModel) {

            displayModelName = new StringBuffer();
            String modelName = ((PredefinedValuesModel) modelNameComponents.get(0)).getSelectedValuesText();
            // More than three model names are cut to three plus an ellipsis, so "A, B, C, D"
            // becomes "A, B, C ..."; exactly three are kept whole.
            if (modelName != null && modelName.split(", ").length > 3) {
                String[] splits = modelName.split(", ");
                displayModelName.append(splits[0])
                        .append(", ")
                        .append(splits[1])
                        .append(", ")
                        .append(splits[2])
                        .append(" ...");
            } else {
                displayModelName.append(modelName);
            }

        }

        ArrayList<BasicComponent> yearComponents = basicComponent.getCompleteAdListener()
                .findComponentsById("yearFromTo");

        if (yearComponents != null && !yearComponents.isEmpty()) {

            // Cast without a type check, so the first yearFromTo component must be a FromToModel.
            FromToModel tmp = (FromToModel) yearComponents.get(0);

            String fromYear = tmp.getEnteredFromText();
            String toYear = tmp.getEnteredToText();

            // An empty string means the bound was not entered; year text is built when at least
            // one bound exists.
            if (!"".equalsIgnoreCase(fromYear) || !"".equalsIgnoreCase(toYear)) {

                displayYearFromTo = new StringBuffer();

                // With 2010 and 2015 this gives "od 2010. do 2015. god.", equal bounds give "za
                // 2010. god.", and a lone bound gives "2010. god.".
                if (!"".equalsIgnoreCase(toYear)) {

                    if (fromYear.equalsIgnoreCase(toYear)) {
                        displayYearFromTo.append("za ").append(fromYear).append(". god.");
                    } else {
                        if (!"".equalsIgnoreCase(fromYear)) {
                            displayYearFromTo.append("od ").append(fromYear).append(". do ").append(toYear).append(". god.");
                        } else {
                            displayYearFromTo.append(toYear).append(". god.");
                        }
                    }

                } else {
                    displayYearFromTo.append(fromYear).append(". god.");
                }
            }
        }

        StringBuffer resultYearFromToBrandModel = new StringBuffer();

        // Empty before the first part and one space after it, so the parts join with no leading
        // space.
        String separatorBetweenValues = "";

        if (displayBrandName != null) {

            containValues = true;
            resultYearFromToBrandModel.append(separatorBetweenValues).append(displayBrandName);
            separatorBetweenValues = " ";

        }

        if (displayModelName != null) {
            containValues = true;
            resultYearFromToBrandModel.append(separatorBetweenValues).append(displayModelName);
            separatorBetweenValues = " ";
        }

        if (displayYearFromTo != null) {
            containValues = true;
            resultYearFromToBrandModel.append(separatorBetweenValues).append(displayYearFromTo);
        }


        // With no brand, model or year text and no placeholder, the format is ignored and the
        // default text is shown, or otherwise the empty string.
        if ("".equalsIgnoreCase(resultYearFromToBrandModel.toString()) && !formatString.contains(
                "~")) {
            if (basicComponent.defaultText != null) {
                basicComponent.displayString = basicComponent.defaultText;
            } else {
                basicComponent.displayString = resultYearFromToBrandModel.toString();
            }
        } else {

            String FORMATTER_BRAND_MODEL_YEAR_FROM_TO = "$valueFormatter$";

            // Puts the joined parts in place of every $valueFormatter$ occurrence; a format
            // without the token keeps its own text.
            resultYearFromToBrandModel = new StringBuffer(
                    formatString.replace(FORMATTER_BRAND_MODEL_YEAR_FROM_TO,
                            resultYearFromToBrandModel));

            // Replace each ~componentId~ placeholder with that component's selected values
            boolean continueSearch = true;
            int endIndex = -1;
            // Scans for tilde pairs starting just past the last closing tilde, so "~a~ ~b~" yields
            // pairs at 0..2 and 4..6, giving ids a and b. The loop stops once no opening or no
            // closing tilde remains.
            while (continueSearch) {
                int startIndex = sFormatString.indexOf("~", endIndex + 1);
                if (startIndex > -1) {
                    endIndex = sFormatString.indexOf("~", startIndex + 1);

                    if (endIndex > -1) {
                        String subString = sFormatString.substring(startIndex, endIndex + 1);

                        subString = subString.substring(1, subString.length() - 1);

                        ArrayList<BasicComponent> components = basicComponent.getCompleteAdListener()
                                .findComponentsById(subString);

                        // A placeholder whose id matches no component stays in the text unchanged.
                        if (components != null && !components.isEmpty()) {

                            ArrayList<String> values = basicComponent.getCompleteAdListener()
                                    .getSelectedValuesForComponentId(
                                            subString);

                            StringBuilder pASelectedFormatterValues = new StringBuilder();

                            String separator = "";
                            // Empty values are skipped; any non-empty value counts as content for
                            // the default-text check at the end.
                            if (values != null && !values.isEmpty()) {
                                for (String value : values) {
                                    if (!"".equalsIgnoreCase(value)) {
                                        containValues = true;
                                        pASelectedFormatterValues.append(separator).append(value);
                                        separator = ", ";
                                    }
                                }
                            }

                            // replace swaps every occurrence of this placeholder, and an id with
                            // no non-empty values becomes an empty string.
                            String formatString2 = resultYearFromToBrandModel.toString().replace(
                                    "~" + subString + "~", pASelectedFormatterValues.toString());
                            resultYearFromToBrandModel = new StringBuffer(formatString2);
                        }
                    }
                }
                continueSearch = (startIndex > -1 && endIndex > -1);
            }
        }

        // Only the first occurrence of this literal is removed.
        if (resultYearFromToBrandModel.toString().contains("za Ostalo")) {
            int index = resultYearFromToBrandModel.toString().indexOf("za Ostalo");
            resultYearFromToBrandModel.delete(index, index + "za Ostalo".length());
        }

        // Without any brand, model, year or placeholder value, the default text or the empty
        // string is shown instead of the format's own text.
        if (containValues) {
            basicComponent.displayString = resultYearFromToBrandModel.toString();
        } else {
            if (basicComponent.defaultText != null) {
                basicComponent.displayString = basicComponent.defaultText;
            } else {
                basicComponent.displayString = "";
            }
        }
    }

}
