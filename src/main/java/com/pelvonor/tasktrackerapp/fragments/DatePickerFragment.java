/*
 * Shows a date picker for one or two EditText fields and writes the chosen date back as text in
 * TrackerConfig.DATE_FORMAT. A caller first picks the target fields and mode with a
 * setDatePickerFragment overload. onCreateDialog opens the picker on the date already in the
 * target field. onDateSet writes the pick, but in the two-field modes it first uses checkDates to
 * keep the from date on or before the to date, showing message instead when it would not be.
 */
package com.pelvonor.tasktrackerapp.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.pelvonor.tasktrackerapp.commonutill.CommonFunctions;
import com.pelvonor.tasktrackerapp.constants.TrackerConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Fields in the hosting activity's layout; after recreation they are found again by view id.
     */
    EditText edtFromDate, edtToDate;
    /*
    * 0-> single date field
    * 1-> fromdate
    * 2-> todate
    * */
    int forWhich;
    String message;

    /**
     * Mode 1 edits the from field and mode 2 the to field, and each reads the other field, so both
     * must be non-null for those modes.
     */
    public void setDatePickerFragment(EditText edtFromDate, EditText edtToDate, int forWhich, String message) {
        this.edtFromDate = edtFromDate;
        this.edtToDate = edtToDate;
        this.forWhich = forWhich;
        this.message = message;
    }

    /**
     * Mode 0 uses only edtFromDate; edtToDate and message keep whatever they held.
     */
    public void setDatePickerFragment(EditText edtTaskExtension) {
        edtFromDate = edtTaskExtension;
        forWhich = 0;
    }

    /**
     * Returns null for text CommonFunctions.checkString treats as empty and for text that fails to
     * parse; callers read null as "no date".
     */
    public Date dateStringToDate(String stringToConvert) {
        if (!CommonFunctions.checkString(stringToConvert, "").equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat(TrackerConfig.DATE_FORMAT);
            try {
                Date date = sdf.parse(stringToConvert);
                return date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker

        final Calendar c = Calendar.getInstance();

        // Recreated by the system (after a rotation, say), the fragment finds its fields again by
        // the ids that onSaveInstanceState kept.
        if (savedInstanceState != null) {
            // Index 0 is the mode, 1 and 2 the view ids; a stored View.NO_ID finds no view, so
            // edtToDate comes back null in mode 0.
            int[] targets = savedInstanceState.getIntArray("targets");
            forWhich = targets[0];
            edtFromDate = getActivity().findViewById(targets[1]);
            edtToDate = getActivity().findViewById(targets[2]);
            message = savedInstanceState.getString("message");
        }

        String edtFromDateString = "";

        // A mode other than 0 to 2 leaves the string empty, so the picker opens on today.
        switch (forWhich) {
            case 0:
                edtFromDateString = edtFromDate.getText().toString();
                break;
            case 1:
                edtFromDateString = edtFromDate.getText().toString();
                break;
            case 2:
                edtFromDateString = edtToDate.getText().toString();
                break;
        }
        // An empty or unparseable field gives null and the calendar stays on the current date.
        Date convertedDate = dateStringToDate(edtFromDateString);
        if (convertedDate != null)
            c.setTime(convertedDate);

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // edtFromDate is dereferenced unchecked, so a setup method must have run before the first
        // save.
        outState.putIntArray("targets", new int[]{forWhich, edtFromDate.getId(), edtToDate == null ? View.NO_ID : edtToDate.getId()});
        outState.putString("message", message);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based like Calendar.MONTH, so it is set unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat(TrackerConfig.DATE_FORMAT);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        String date = sdf.format(cal.getTime());
        Log.e("Date", date);
        switch (forWhich) {
            case 0:
                edtFromDate.setText(date);
                break;
            case 1:
                // A new from date is kept only if not after the to date: picking the 12th while
                // the to field holds the 10th of that month fails and shows message, leaving the
                // field as it was. An empty to field parses to null and lets any date through.
                if (checkDates(dateStringToDate(date), dateStringToDate(edtToDate.getText().toString())))
                    edtFromDate.setText(date);
                else
                    CommonFunctions.showMessage(message, getActivity());
                break;
            case 2:
                // Mirror of mode 1: the new to date must not be before the from date.
                if (!checkDates(dateStringToDate(edtFromDate.getText().toString()), dateStringToDate(date)))
                    CommonFunctions.showMessage(message, getActivity());
                else
                    edtToDate.setText(date);
                break;

        }
    }

    /**
     * True when either date is missing or d1 is on or before d2; both sides are parsed with the
     * same pattern, so the same day gives equal dates and passes.
     */
    public static boolean checkDates(Date d1, Date d2) {
        // below condition will check whether the dates are valid or not
        return d1 == null || d2 == null || (d1.before(d2) ||
                (d1.equals(d2)));
    }


}
