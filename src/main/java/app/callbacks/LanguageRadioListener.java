/*
 * Handles clicks in a language list: every click runs a fixed test over the other rows' buttons,
 * unchecks at most one of them, then writes a two-letter code into selectedLanguage on the
 * activity. The constructor fixes the row position and the fourteen buttons, onClick branches on
 * that position, and any position outside the known cases goes through clearSelection, which
 * stores a fallback code. Nothing here reads the stored code back; the activity owns it.
 */
package app.callbacks;

import android.view.View;
import android.widget.RadioButton;

import com.velradex.neonbackgroundchanger.drip.activities.LanguageSelectionActivity;

/**
 * Click handler for one row of the language list. Each instance is tied to a single position and
 * holds the fourteen other rows' buttons. Every instance writes the same activity field, so the most recent
 * click across all instances decides the stored code.
 */
public final class LanguageRadioListener implements View.OnClickListener
{
    /**
     * Fixed at construction and chooses the case in onClick. Values 0 to 13 choose the code, from
     * 0 for English to 13 for Korean. Any other value falls to the default branch, which stores
     * "in".
     */
    public final int position;

    /**
     * Target of every write in onClick and clearSelection; the buttons are changed before it is
     * touched, so a null activity throws only after one button may already have been unchecked.
     */
    public final LanguageSelectionActivity activity;
    /**
     * The buttons of the other rows, in the order the caller passes them; every case tests them
     * in this order.
     */
    public final RadioButton otherButton1;
    /**
     * The remaining thirteen buttons are queried lazily: a null field here is reached only when
     * every earlier button is unchecked, so a null otherButton7 goes unnoticed as long as, say,
     * otherButton3 is checked.
     */
    public final RadioButton otherButton2;
    public final RadioButton otherButton3;
    public final RadioButton otherButton4;
    public final RadioButton otherButton5;
    public final RadioButton otherButton6;
    public final RadioButton otherButton7;
    public final RadioButton otherButton8;
    public final RadioButton otherButton9;
    public final RadioButton otherButton10;
    public final RadioButton otherButton11;
    public final RadioButton otherButton12;
    public final RadioButton otherButton13;
    public final RadioButton otherButton14;

    /**
     * Stores each argument as given, with no null or range checks. Position is the last parameter,
     * after all fourteen buttons, and the order of the button arguments is the order in which
     * every branch tests them.
     */
    public LanguageRadioListener(LanguageSelectionActivity activity,
                                 RadioButton otherButton1,
                                 RadioButton otherButton2,
                                 RadioButton otherButton3,
                                 RadioButton otherButton4,
                                 RadioButton otherButton5,
                                 RadioButton otherButton6,
                                 RadioButton otherButton7,
                                 RadioButton otherButton8,
                                 RadioButton otherButton9,
                                 RadioButton otherButton10,
                                 RadioButton otherButton11,
                                 RadioButton otherButton12,
                                 RadioButton otherButton13,
                                 RadioButton otherButton14 , int position)
    {
        this.position = position;
        this.activity = activity;
        this.otherButton1 = otherButton1;
        this.otherButton2 = otherButton2;
        this.otherButton3 = otherButton3;
        this.otherButton4 = otherButton4;
        this.otherButton5 = otherButton5;
        this.otherButton6 = otherButton6;
        this.otherButton7 = otherButton7;
        this.otherButton8 = otherButton8;
        this.otherButton9 = otherButton9;
        this.otherButton10 = otherButton10;
        this.otherButton11 = otherButton11;
        this.otherButton12 = otherButton12;
        this.otherButton13 = otherButton13;
        this.otherButton14 = otherButton14;
    }

    // Unchecks the first checked button and stores the language code for this position.
    @Override
    public void onClick(View v)
    {
        // Each branch repeats the same fourteen-step chain and differs only in the code it stores
        // and in whether a try surrounds it, so a change to the chain has to be made in all
        // fourteen cases and in clearSelection.
        switch (position)
        {
            case 0:
                // Case 0 is wrapped in try: if a button reached by the chain is null, or activity
                // is null, the exception is printed and onClick returns normally. When the failure
                // comes from a button, the assignment after the chain is skipped and
                // selectedLanguage keeps its earlier value.
                try
                {
                    // The first button is tested first. If it and any later button are both
                    // checked, only the first is unchecked.
                    if (otherButton1.isChecked())
                    {
                        // Unchecking here ends the chain, because the else-if skips the second and
                        // every later button even if they are checked too. setChecked does not
                        // fire click listeners, so this call cannot re-enter onClick.
                        otherButton1.setChecked(false);
                    }
                    else if (otherButton2.isChecked())
                    {
                        otherButton2.setChecked(false);
                    }
                    else if (otherButton3.isChecked())
                    {
                        otherButton3.setChecked(false);
                    }
                    else if (otherButton4.isChecked())
                    {
                        otherButton4.setChecked(false);
                    }
                    else if (otherButton5.isChecked())
                    {
                        otherButton5.setChecked(false);
                    }
                    else if (otherButton6.isChecked())
                    {
                        otherButton6.setChecked(false);
                    }
                    else if (otherButton7.isChecked())
                    {
                        otherButton7.setChecked(false);
                    }
                    else if (otherButton8.isChecked())
                    {
                        otherButton8.setChecked(false);
                    }
                    else if (otherButton9.isChecked())
                    {
                        otherButton9.setChecked(false);
                    }
                    else if (otherButton10.isChecked())
                    {
                        otherButton10.setChecked(false);
                    }
                    else if (otherButton11.isChecked())
                    {
                        otherButton11.setChecked(false);
                    }
                    else if (otherButton12.isChecked())
                    {
                        otherButton12.setChecked(false);
                    }
                    else if (otherButton13.isChecked())
                    {
                        otherButton13.setChecked(false);
                    }
                    else if (otherButton14.isChecked())
                    {
                        // The fourteenth button is tested last and is unchecked only when none of
                        // the thirteen earlier buttons is checked.
                        otherButton14.setChecked(false);
                    }
                    // Runs whether or not the chain unchecked anything; with no other button
                    // checked the chain changes nothing, so clicking row 0 twice in a row just
                    // writes "en" twice.
                    activity.selectedLanguage = "en";
                }
                catch (Exception e)
                {
                    // The click is treated as handled; the stack trace goes to standard error and
                    // no code is stored for this click.
                    e.printStackTrace();
                }

                // Without the break, control would fall into case 1, run a second chain that can
                // uncheck one more button, and then overwrite "en" with "ja".
                break;

            // Cases 1 to 5, 12 and 13 have no try: an exception from a null button or a null
            // activity leaves onClick and goes to whatever dispatched the click.
            case 1:
                // Example: with otherButton4 and otherButton10 both checked, tests 1 to 3 fail,
                // test 4 matches and unchecks otherButton4, otherButton10 stays checked, and "ja"
                // is stored.
                if (otherButton1.isChecked())
                {
                    otherButton1.setChecked(false);
                }
                else if (otherButton2.isChecked())
                {
                    otherButton2.setChecked(false);
                }
                else if (otherButton3.isChecked())
                {
                    otherButton3.setChecked(false);
                }
                else if (otherButton4.isChecked())
                {
                    otherButton4.setChecked(false);
                }
                else if (otherButton5.isChecked())
                {
                    otherButton5.setChecked(false);
                }
                else if (otherButton6.isChecked())
                {
                    otherButton6.setChecked(false);
                }
                else if (otherButton7.isChecked())
                {
                    otherButton7.setChecked(false);
                }
                else if (otherButton8.isChecked())
                {
                    otherButton8.setChecked(false);
                }
                else if (otherButton9.isChecked())
                {
                    otherButton9.setChecked(false);
                }
                else if (otherButton10.isChecked())
                {
                    otherButton10.setChecked(false);
                }
                else if (otherButton11.isChecked())
                {
                    otherButton11.setChecked(false);
                }
                else if (otherButton12.isChecked())
                {
                    otherButton12.setChecked(false);
                }
                else if (otherButton13.isChecked())
                {
                    otherButton13.setChecked(false);
                }
                else if (otherButton14.isChecked())
                {
                    otherButton14.setChecked(false);
                }

                // Reached only if the chain finished without throwing; otherwise the field keeps
                // whatever code an earlier click stored.
                activity.selectedLanguage = "ja";

                // The break matters for the buttons as well as the code: falling into case 2 would
                // run its chain and could uncheck a second button before "th" replaced "ja".
                break;

            // Like case 1 this case is unwrapped, so the failure rule stated there holds here
            // unchanged.
            case 2:
                // Example: if none of the fourteen buttons is checked, all fourteen isChecked
                // calls return false, nothing is unchecked, and only the "th" assignment has an
                // effect.
                if (otherButton1.isChecked())
                {
                    otherButton1.setChecked(false);
                }
                else if (otherButton2.isChecked())
                {
                    otherButton2.setChecked(false);
                }
                else if (otherButton3.isChecked())
                {
                    otherButton3.setChecked(false);
                }
                else if (otherButton4.isChecked())
                {
                    otherButton4.setChecked(false);
                }
                else if (otherButton5.isChecked())
                {
                    otherButton5.setChecked(false);
                }
                else if (otherButton6.isChecked())
                {
                    otherButton6.setChecked(false);
                }
                else if (otherButton7.isChecked())
                {
                    otherButton7.setChecked(false);
                }
                else if (otherButton8.isChecked())
                {
                    otherButton8.setChecked(false);
                }
                else if (otherButton9.isChecked())
                {
                    otherButton9.setChecked(false);
                }
                else if (otherButton10.isChecked())
                {
                    otherButton10.setChecked(false);
                }
                else if (otherButton11.isChecked())
                {
                    otherButton11.setChecked(false);
                }
                else if (otherButton12.isChecked())
                {
                    otherButton12.setChecked(false);
                }
                else if (otherButton13.isChecked())
                {
                    otherButton13.setChecked(false);
                }
                else if (otherButton14.isChecked())
                {
                    otherButton14.setChecked(false);
                }

                // Lower-case two-letter code, the same shape every branch of this switch stores,
                // the default included.
                activity.selectedLanguage = "th";

                break;

            // Example: row 3 clicked while otherButton1 is checked: the first test matches,
            // otherButton1 is unchecked, the other thirteen buttons are never queried, and "tr" is
            // stored.
            case 3:
                if (otherButton1.isChecked())
                {
                    otherButton1.setChecked(false);
                }
                else if (otherButton2.isChecked())
                {
                    otherButton2.setChecked(false);
                }
                else if (otherButton3.isChecked())
                {
                    otherButton3.setChecked(false);
                }
                else if (otherButton4.isChecked())
                {
                    otherButton4.setChecked(false);
                }
                else if (otherButton5.isChecked())
                {
                    otherButton5.setChecked(false);
                }
                else if (otherButton6.isChecked())
                {
                    otherButton6.setChecked(false);
                }
                else if (otherButton7.isChecked())
                {
                    otherButton7.setChecked(false);
                }
                else if (otherButton8.isChecked())
                {
                    otherButton8.setChecked(false);
                }
                else if (otherButton9.isChecked())
                {
                    otherButton9.setChecked(false);
                }
                else if (otherButton10.isChecked())
                {
                    otherButton10.setChecked(false);
                }
                else if (otherButton11.isChecked())
                {
                    otherButton11.setChecked(false);
                }
                else if (otherButton12.isChecked())
                {
                    otherButton12.setChecked(false);
                }
                else if (otherButton13.isChecked())
                {
                    otherButton13.setChecked(false);
                }
                else if (otherButton14.isChecked())
                {
                    otherButton14.setChecked(false);
                }

                // Apart from the buttons, only this field changes; nothing in this listener reads
                // it back, so using the code is left to the activity.
                activity.selectedLanguage = "tr";

                break;

            // Fields carry no link to row numbers: otherButton1 in the row-4 instance is whatever
            // button its caller passed first, so the same field can point at different rows in
            // different instances.
            case 4:
                // Example: with only otherButton14 checked, thirteen tests fail, the last one
                // matches and unchecks it, and "hi" is stored.
                if (otherButton1.isChecked())
                {
                    otherButton1.setChecked(false);
                }
                else if (otherButton2.isChecked())
                {
                    otherButton2.setChecked(false);
                }
                else if (otherButton3.isChecked())
                {
                    otherButton3.setChecked(false);
                }
                else if (otherButton4.isChecked())
                {
                    otherButton4.setChecked(false);
                }
                else if (otherButton5.isChecked())
                {
                    otherButton5.setChecked(false);
                }
                else if (otherButton6.isChecked())
                {
                    otherButton6.setChecked(false);
                }
                else if (otherButton7.isChecked())
                {
                    otherButton7.setChecked(false);
                }
                else if (otherButton8.isChecked())
                {
                    otherButton8.setChecked(false);
                }
                else if (otherButton9.isChecked())
                {
                    otherButton9.setChecked(false);
                }
                else if (otherButton10.isChecked())
                {
                    otherButton10.setChecked(false);
                }
                else if (otherButton11.isChecked())
                {
                    otherButton11.setChecked(false);
                }
                else if (otherButton12.isChecked())
                {
                    otherButton12.setChecked(false);
                }
                else if (otherButton13.isChecked())
                {
                    otherButton13.setChecked(false);
                }
                else if (otherButton14.isChecked())
                {
                    otherButton14.setChecked(false);
                }

                // Replaces any code already in the field, for instance "ja" left by the row-1
                // listener; instances never compare or merge codes.
                activity.selectedLanguage = "hi";

                break;

            // Case 5 ends the first run of unwrapped cases; cases 6 to 11 below each put the chain
            // and the assignment inside one try.
            case 5:
                // Example: otherButton2 and otherButton3 checked: test 1 fails, test 2 matches and
                // unchecks otherButton2, and otherButton3 is still checked when "vi" is stored.
                if (otherButton1.isChecked())
                {
                    otherButton1.setChecked(false);
                }
                else if (otherButton2.isChecked())
                {
                    otherButton2.setChecked(false);
                }
                else if (otherButton3.isChecked())
                {
                    otherButton3.setChecked(false);
                }
                else if (otherButton4.isChecked())
                {
                    otherButton4.setChecked(false);
                }
                else if (otherButton5.isChecked())
                {
                    otherButton5.setChecked(false);
                }
                else if (otherButton6.isChecked())
                {
                    otherButton6.setChecked(false);
                }
                else if (otherButton7.isChecked())
                {
                    otherButton7.setChecked(false);
                }
                else if (otherButton8.isChecked())
                {
                    otherButton8.setChecked(false);
                }
                else if (otherButton9.isChecked())
                {
                    otherButton9.setChecked(false);
                }
                else if (otherButton10.isChecked())
                {
                    otherButton10.setChecked(false);
                }
                else if (otherButton11.isChecked())
                {
                    otherButton11.setChecked(false);
                }
                else if (otherButton12.isChecked())
                {
                    otherButton12.setChecked(false);
                }
                else if (otherButton13.isChecked())
                {
                    otherButton13.setChecked(false);
                }
                else if (otherButton14.isChecked())
                {
                    otherButton14.setChecked(false);
                }

                // Stored only after the chain, so a throw from a null button here leaves the old
                // code in place and propagates out of onClick.
                activity.selectedLanguage = "vi";

                // Ends case 5 before case 6, so its try block and the "es" code never run for
                // position 5.
                break;

            // From case 6 to case 11 each case catches Exception around the chain and the
            // assignment together, so any failure is printed, onClick returns normally and the
            // stored code stays as it was.
            case 6:
                try
                {
                    // Example: with otherButton1 and otherButton2 unchecked and otherButton3 null,
                    // calling isChecked on otherButton3 throws, the catch prints it, and "es" is
                    // not stored.
                    if (otherButton1.isChecked())
                    {
                        otherButton1.setChecked(false);
                    }
                    else if (otherButton2.isChecked())
                    {
                        otherButton2.setChecked(false);
                    }
                    else if (otherButton3.isChecked())
                    {
                        otherButton3.setChecked(false);
                    }
                    else if (otherButton4.isChecked())
                    {
                        otherButton4.setChecked(false);
                    }
                    else if (otherButton5.isChecked())
                    {
                        otherButton5.setChecked(false);
                    }
                    else if (otherButton6.isChecked())
                    {
                        otherButton6.setChecked(false);
                    }
                    else if (otherButton7.isChecked())
                    {
                        otherButton7.setChecked(false);
                    }
                    else if (otherButton8.isChecked())
                    {
                        otherButton8.setChecked(false);
                    }
                    else if (otherButton9.isChecked())
                    {
                        otherButton9.setChecked(false);
                    }
                    else if (otherButton10.isChecked())
                    {
                        otherButton10.setChecked(false);
                    }
                    else if (otherButton11.isChecked())
                    {
                        otherButton11.setChecked(false);
                    }
                    else if (otherButton12.isChecked())
                    {
                        otherButton12.setChecked(false);
                    }
                    else if (otherButton13.isChecked())
                    {
                        otherButton13.setChecked(false);
                    }
                    else if (otherButton14.isChecked())
                    {
                        otherButton14.setChecked(false);
                    }
                    // Inside the try and after the chain, so it runs only when every call the
                    // chain made returned normally.
                    activity.selectedLanguage = "es";
                }
                catch (Exception e)
                {
                    // Catches Exception, not Error, so only exceptions raised by the buttons or
                    // the activity are swallowed here.
                    e.printStackTrace();
                }

                // Sits outside the try, so the break is taken whether the body succeeded or the
                // catch ran.
                break;

            // Case 7 has the same wrapped shape as case 6; only the stored code differs.
            case 7:
                try
                {
                    // Example: otherButton6, otherButton7 and otherButton8 checked: tests 1 to 5
                    // fail, test 6 matches, only otherButton6 is unchecked, and "fr" is stored
                    // while two other rows are still checked.
                    if (otherButton1.isChecked())
                    {
                        otherButton1.setChecked(false);
                    }
                    else if (otherButton2.isChecked())
                    {
                        otherButton2.setChecked(false);
                    }
                    else if (otherButton3.isChecked())
                    {
                        otherButton3.setChecked(false);
                    }
                    else if (otherButton4.isChecked())
                    {
                        otherButton4.setChecked(false);
                    }
                    else if (otherButton5.isChecked())
                    {
                        otherButton5.setChecked(false);
                    }
                    else if (otherButton6.isChecked())
                    {
                        otherButton6.setChecked(false);
                    }
                    else if (otherButton7.isChecked())
                    {
                        otherButton7.setChecked(false);
                    }
                    else if (otherButton8.isChecked())
                    {
                        otherButton8.setChecked(false);
                    }
                    else if (otherButton9.isChecked())
                    {
                        otherButton9.setChecked(false);
                    }
                    else if (otherButton10.isChecked())
                    {
                        otherButton10.setChecked(false);
                    }
                    else if (otherButton11.isChecked())
                    {
                        otherButton11.setChecked(false);
                    }
                    else if (otherButton12.isChecked())
                    {
                        otherButton12.setChecked(false);
                    }
                    else if (otherButton13.isChecked())
                    {
                        otherButton13.setChecked(false);
                    }
                    else if (otherButton14.isChecked())
                    {
                        otherButton14.setChecked(false);
                    }
                    // Last statement in the try, so once it runs nothing in this case can fail and
                    // "fr" stays stored.
                    activity.selectedLanguage = "fr";
                }
                catch (Exception e)
                {
                    // Printing is the only handling and no button state is restored: if
                    // otherButton2 was unchecked and then a null activity threw at the assignment,
                    // otherButton2 stays unchecked.
                    e.printStackTrace();
                }

                break;

            // Case 8 keeps the wrapped shape, so a null activity is caught here rather than thrown
            // to the click's dispatcher.
            case 8:
                try
                {
                    // Example: otherButton9 alone checked: eight tests fail, the ninth matches and
                    // unchecks it, and tests 10 to 14 are skipped before "de" is stored.
                    if (otherButton1.isChecked())
                    {
                        otherButton1.setChecked(false);
                    }
                    else if (otherButton2.isChecked())
                    {
                        otherButton2.setChecked(false);
                    }
                    else if (otherButton3.isChecked())
                    {
                        otherButton3.setChecked(false);
                    }
                    else if (otherButton4.isChecked())
                    {
                        otherButton4.setChecked(false);
                    }
                    else if (otherButton5.isChecked())
                    {
                        otherButton5.setChecked(false);
                    }
                    else if (otherButton6.isChecked())
                    {
                        otherButton6.setChecked(false);
                    }
                    else if (otherButton7.isChecked())
                    {
                        otherButton7.setChecked(false);
                    }
                    else if (otherButton8.isChecked())
                    {
                        otherButton8.setChecked(false);
                    }
                    else if (otherButton9.isChecked())
                    {
                        otherButton9.setChecked(false);
                    }
                    else if (otherButton10.isChecked())
                    {
                        otherButton10.setChecked(false);
                    }
                    else if (otherButton11.isChecked())
                    {
                        otherButton11.setChecked(false);
                    }
                    else if (otherButton12.isChecked())
                    {
                        otherButton12.setChecked(false);
                    }
                    else if (otherButton13.isChecked())
                    {
                        otherButton13.setChecked(false);
                    }
                    else if (otherButton14.isChecked())
                    {
                        otherButton14.setChecked(false);
                    }
                    // Overwrites the field directly with no comparison to the previous code, so
                    // clicking row 8 again rewrites the same "de".
                    activity.selectedLanguage = "de";
                }
                catch (Exception e)
                {
                    // Swallows the failure and falls through to the break below, so control never
                    // reaches case 9.
                    e.printStackTrace();
                }

                break;

            // Case 9 follows the wrapped pattern; its only distinct output is the "it" code.
            case 9:
                try
                {
                    // Example: otherButton12 and otherButton13 checked: tests 1 to 11 fail, test
                    // 12 matches and unchecks otherButton12, and otherButton13 remains checked
                    // after "it" is stored.
                    if (otherButton1.isChecked())
                    {
                        otherButton1.setChecked(false);
                    }
                    else if (otherButton2.isChecked())
                    {
                        otherButton2.setChecked(false);
                    }
                    else if (otherButton3.isChecked())
                    {
                        otherButton3.setChecked(false);
                    }
                    else if (otherButton4.isChecked())
                    {
                        otherButton4.setChecked(false);
                    }
                    else if (otherButton5.isChecked())
                    {
                        otherButton5.setChecked(false);
                    }
                    else if (otherButton6.isChecked())
                    {
                        otherButton6.setChecked(false);
                    }
                    else if (otherButton7.isChecked())
                    {
                        otherButton7.setChecked(false);
                    }
                    else if (otherButton8.isChecked())
                    {
                        otherButton8.setChecked(false);
                    }
                    else if (otherButton9.isChecked())
                    {
                        otherButton9.setChecked(false);
                    }
                    else if (otherButton10.isChecked())
                    {
                        otherButton10.setChecked(false);
                    }
                    else if (otherButton11.isChecked())
                    {
                        otherButton11.setChecked(false);
                    }
                    else if (otherButton12.isChecked())
                    {
                        otherButton12.setChecked(false);
                    }
                    else if (otherButton13.isChecked())
                    {
                        otherButton13.setChecked(false);
                    }
                    else if (otherButton14.isChecked())
                    {
                        otherButton14.setChecked(false);
                    }
                    // Reached after at most one setChecked(false) call, since every matching
                    // branch of the chain ends it.
                    activity.selectedLanguage = "it";
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;

            // Case 10 is wrapped as well; the failure rule of case 6 applies, and control ends at
            // the break below either way.
            case 10:
                try
                {
                    // Example: with otherButton1 null, the very first isChecked throws before any
                    // button is changed, the catch prints it, and "pl" is not stored.
                    if (otherButton1.isChecked())
                    {
                        otherButton1.setChecked(false);
                    }
                    else if (otherButton2.isChecked())
                    {
                        otherButton2.setChecked(false);
                    }
                    else if (otherButton3.isChecked())
                    {
                        otherButton3.setChecked(false);
                    }
                    else if (otherButton4.isChecked())
                    {
                        otherButton4.setChecked(false);
                    }
                    else if (otherButton5.isChecked())
                    {
                        otherButton5.setChecked(false);
                    }
                    else if (otherButton6.isChecked())
                    {
                        otherButton6.setChecked(false);
                    }
                    else if (otherButton7.isChecked())
                    {
                        otherButton7.setChecked(false);
                    }
                    else if (otherButton8.isChecked())
                    {
                        otherButton8.setChecked(false);
                    }
                    else if (otherButton9.isChecked())
                    {
                        otherButton9.setChecked(false);
                    }
                    else if (otherButton10.isChecked())
                    {
                        otherButton10.setChecked(false);
                    }
                    else if (otherButton11.isChecked())
                    {
                        otherButton11.setChecked(false);
                    }
                    else if (otherButton12.isChecked())
                    {
                        otherButton12.setChecked(false);
                    }
                    else if (otherButton13.isChecked())
                    {
                        otherButton13.setChecked(false);
                    }
                    else if (otherButton14.isChecked())
                    {
                        otherButton14.setChecked(false);
                    }
                    // Stores "pl", replacing whatever the previous click left, whichever instance
                    // made it.
                    activity.selectedLanguage = "pl";
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;

            // Case 11 is the last wrapped case; cases 12 and 13 go back to the unwrapped form.
            case 11:
                try
                {
                    // Example: otherButton5 and otherButton14 checked: test 5 matches first, so
                    // otherButton5 is unchecked and otherButton14, tested last, is never queried.
                    if (otherButton1.isChecked())
                    {
                        otherButton1.setChecked(false);
                    }
                    else if (otherButton2.isChecked())
                    {
                        otherButton2.setChecked(false);
                    }
                    else if (otherButton3.isChecked())
                    {
                        otherButton3.setChecked(false);
                    }
                    else if (otherButton4.isChecked())
                    {
                        otherButton4.setChecked(false);
                    }
                    else if (otherButton5.isChecked())
                    {
                        otherButton5.setChecked(false);
                    }
                    else if (otherButton6.isChecked())
                    {
                        otherButton6.setChecked(false);
                    }
                    else if (otherButton7.isChecked())
                    {
                        otherButton7.setChecked(false);
                    }
                    else if (otherButton8.isChecked())
                    {
                        otherButton8.setChecked(false);
                    }
                    else if (otherButton9.isChecked())
                    {
                        otherButton9.setChecked(false);
                    }
                    else if (otherButton10.isChecked())
                    {
                        otherButton10.setChecked(false);
                    }
                    else if (otherButton11.isChecked())
                    {
                        otherButton11.setChecked(false);
                    }
                    else if (otherButton12.isChecked())
                    {
                        otherButton12.setChecked(false);
                    }
                    else if (otherButton13.isChecked())
                    {
                        otherButton13.setChecked(false);
                    }
                    else if (otherButton14.isChecked())
                    {
                        otherButton14.setChecked(false);
                    }
                    // Reached only if no call in the chain threw; a failure sends control to the
                    // catch and the field keeps its old code.
                    activity.selectedLanguage = "pt";
                }
                catch (Exception e)
                {
                    // Like the other catches, this prints the trace and lets onClick return
                    // normally.
                    e.printStackTrace();
                }
                // Comes directly after the catch, so an exception in case 11 cannot lead into case
                // 12's unwrapped chain.
                break;

            // Case 12 drops the try again: a null button reached here throws out of onClick and
            // the "zh" assignment never runs.
            case 12:
                // Example: otherButton10 and otherButton11 checked: tests 1 to 9 fail, test 10
                // unchecks otherButton10, otherButton11 stays checked, and "zh" is stored.
                if (otherButton1.isChecked())
                {
                    otherButton1.setChecked(false);
                }
                else if (otherButton2.isChecked())
                {
                    otherButton2.setChecked(false);
                }
                else if (otherButton3.isChecked())
                {
                    otherButton3.setChecked(false);
                }
                else if (otherButton4.isChecked())
                {
                    otherButton4.setChecked(false);
                }
                else if (otherButton5.isChecked())
                {
                    otherButton5.setChecked(false);
                }
                else if (otherButton6.isChecked())
                {
                    otherButton6.setChecked(false);
                }
                else if (otherButton7.isChecked())
                {
                    otherButton7.setChecked(false);
                }
                else if (otherButton8.isChecked())
                {
                    otherButton8.setChecked(false);
                }
                else if (otherButton9.isChecked())
                {
                    otherButton9.setChecked(false);
                }
                else if (otherButton10.isChecked())
                {
                    otherButton10.setChecked(false);
                }
                else if (otherButton11.isChecked())
                {
                    otherButton11.setChecked(false);
                }
                else if (otherButton12.isChecked())
                {
                    otherButton12.setChecked(false);
                }
                else if (otherButton13.isChecked())
                {
                    otherButton13.setChecked(false);
                }
                else if (otherButton14.isChecked())
                {
                    otherButton14.setChecked(false);
                }

                // Stored only when every isChecked and setChecked call in this case returned
                // normally.
                activity.selectedLanguage = "zh";
                // Without this break, case 13's chain would run too and could uncheck another
                // button before "ko" replaced "zh".
                break;

            // Case 13 is the highest position with its own code; 14 and above, and every negative
            // value, go to the default.
            case 13:
                // Example: otherButton8 checked alone: tests 1 to 7 fail, test 8 unchecks it, and
                // the last six tests are skipped before "ko" is stored.
                if (otherButton1.isChecked())
                {
                    otherButton1.setChecked(false);
                }
                else if (otherButton2.isChecked())
                {
                    otherButton2.setChecked(false);
                }
                else if (otherButton3.isChecked())
                {
                    otherButton3.setChecked(false);
                }
                else if (otherButton4.isChecked())
                {
                    otherButton4.setChecked(false);
                }
                else if (otherButton5.isChecked())
                {
                    otherButton5.setChecked(false);
                }
                else if (otherButton6.isChecked())
                {
                    otherButton6.setChecked(false);
                }
                else if (otherButton7.isChecked())
                {
                    otherButton7.setChecked(false);
                }
                else if (otherButton8.isChecked())
                {
                    otherButton8.setChecked(false);
                }
                else if (otherButton9.isChecked())
                {
                    otherButton9.setChecked(false);
                }
                else if (otherButton10.isChecked())
                {
                    otherButton10.setChecked(false);
                }
                else if (otherButton11.isChecked())
                {
                    otherButton11.setChecked(false);
                }
                else if (otherButton12.isChecked())
                {
                    otherButton12.setChecked(false);
                }
                else if (otherButton13.isChecked())
                {
                    otherButton13.setChecked(false);
                }
                else if (otherButton14.isChecked())
                {
                    otherButton14.setChecked(false);
                }

                // Same rule as case 12: written only after the chain, and skipped when any reached
                // call throws.
                activity.selectedLanguage = "ko";
                // Ends case 13; without it control would reach the default, run one more chain and
                // replace "ko" with "in".
                break;

            // Takes every position not listed above, e.g. -1, 14 or 99; these still clear one
            // checked button but store the fallback code instead of a row's own.
            default:
                // clearSelection has no try, so a null button or a null activity throws out of
                // onClick from here.
                clearSelection();
                break;
        }
    }

    // Unchecks the first checked button and stores "in" as the language code.
    private void clearSelection()
    {
        // Same order and same single-uncheck rule as each case. The first checked button from
        // the first to the fourteenth is cleared and the rest are left as they are. With no button checked,
        // only the assignment below takes effect.
        if (otherButton1.isChecked())
        {
            otherButton1.setChecked(false);
        }
        else if (otherButton2.isChecked())
        {
            otherButton2.setChecked(false);
        }
        else if (otherButton3.isChecked())
        {
            otherButton3.setChecked(false);
        }
        else if (otherButton4.isChecked())
        {
            otherButton4.setChecked(false);
        }
        else if (otherButton5.isChecked())
        {
            otherButton5.setChecked(false);
        }
        else if (otherButton6.isChecked())
        {
            otherButton6.setChecked(false);
        }
        else if (otherButton7.isChecked())
        {
            otherButton7.setChecked(false);
        }
        else if (otherButton8.isChecked())
        {
            otherButton8.setChecked(false);
        }
        else if (otherButton9.isChecked())
        {
            otherButton9.setChecked(false);
        }
        else if (otherButton10.isChecked())
        {
            otherButton10.setChecked(false);
        }
        else if (otherButton11.isChecked())
        {
            otherButton11.setChecked(false);
        }
        else if (otherButton12.isChecked())
        {
            otherButton12.setChecked(false);
        }
        else if (otherButton13.isChecked())
        {
            otherButton13.setChecked(false);
        }
        else if (otherButton14.isChecked())
        {
            otherButton14.setChecked(false);
        }
        // Written after the chain whichever button, if any, was unchecked; for position 14 with
        // otherButton2 checked, otherButton2 is unchecked and the field ends as "in".
        activity.selectedLanguage = "in";
    }
}
