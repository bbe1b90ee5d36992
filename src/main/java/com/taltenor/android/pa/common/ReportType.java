/*
 * Report reasons, each with a localized label and a numeric ID. Labels are read once through
 * PA.getContext() when the enum first initializes, so that context must exist by then. toString()
 * returns the label, while name() still returns the constant name.
 */
package com.taltenor.android.pa.common;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;

public enum ReportType {
  /**
   * IDs run from 1 to 10 but skip 5 and are out of order: FRAUD has ordinal 3 but ID 2, so use
   * getId(), not ordinal().
   */
  BRAND_OR_MODEL(PA.getContext().getResources().getString(R.string.report_type_brand_or_model), 7),
  CATEGORY(PA.getContext().getResources().getString(R.string.report_type_catagery), 3),
  DATA(PA.getContext().getResources().getString(R.string.report_type_data), 4),
  FRAUD(PA.getContext().getResources().getString(R.string.report_type_fraud), 2),
  PAYEMENT(PA.getContext().getResources().getString(R.string.report_type_payement), 1),
  SOLD(PA.getContext().getResources().getString(R.string.report_type_sold), 8),
  PACKAGE_DEAL(PA.getContext().getResources().getString(R.string.report_type_package_deal), 6),
  REPEAT(PA.getContext().getResources().getString(R.string.report_type_repeat), 9),
  OTHER(PA.getContext().getResources().getString(R.string.report_type_other), 10);

  String name;
  int id;

  ReportType(String name, int id) {
    this.name = name;
    this.id = id;
  }

  public int getId() {
    return id;
  }

  @Override
  public String toString() {
    return name;
  }
}
