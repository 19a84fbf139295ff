// Stand-in for the Persian date picker library: the app declares this dialog and never calls it, so it is empty.
package ir.hamsaa.persiandatepicker;

public class PersianDatePickerDialog {
}
