/*
 * Holds the thirty-nine views of the statistics screen, plus a StatisticsViewModel field for a
 * subclass to use. The constructor hands the binding component, the root and the observed-field
 * count to ViewDataBinding, then copies each view argument into a public final field. Those fields
 * never change for the life of the binding. This class reads no model and changes no view: all
 * binding is left to a subclass, which must pass the views in the order of the constructor's
 * parameters.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.statistics.ui.StatisticsViewModel;
import live.cupcake.android.netwa.statistics.ui.view.HoleView;
import live.cupcake.android.netwa.statistics.ui.view.clockPie.ClockView;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControl;
import live.cupcake.android.netwa.statistics.ui.view.dayNightControl.SegmentedControlButton;
import live.cupcake.android.netwa.statistics.ui.view.loop.LoopView;

/**
 * Base of the statistics screen's binding: its views, and the viewModel variable the subclass
 * setter writes.
 */
public abstract class StatisticsBaseBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.ImageButton arrowBack;
    /**
     * ClockView, LoopView, HoleView and the two SegmentedControl types are the app's own view
     * classes, and this class only holds references to them.
     */
    @androidx.annotation.NonNull
    public final ClockView clock;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;
    @androidx.annotation.NonNull
    public final android.widget.TextView date;
    @androidx.annotation.NonNull
    public final MaterialButton dateConfirm;
    @androidx.annotation.NonNull
    public final LoopView datePicker;
    @androidx.annotation.NonNull
    public final SegmentedControlButton day;
    @androidx.annotation.NonNull
    public final SegmentedControl dayNightSwitcher;
    @androidx.annotation.NonNull
    public final android.widget.ImageButton help;
    /**
     * Hints 1 and 2 each have a ConstraintLayout Group, a HoleView, a TextView and Spaces above
     * and below. Setting a Group's visibility applies it to every view the Group references.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group hint1;
    @androidx.annotation.NonNull
    public final android.widget.Space hint1Bottom;
    @androidx.annotation.NonNull
    public final HoleView hint1Hole;
    @androidx.annotation.NonNull
    public final android.widget.TextView hint1Text;
    @androidx.annotation.NonNull
    public final android.widget.Space hint1Top;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group hint2;
    @androidx.annotation.NonNull
    public final android.widget.Space hint2Bottom;
    @androidx.annotation.NonNull
    public final HoleView hint2Hole;
    @androidx.annotation.NonNull
    public final android.widget.TextView hint2Text;
    @androidx.annotation.NonNull
    public final android.widget.Space hint2Top;
    /**
     * Hint 3 has Spaces on all four sides: top, bottom, start and end.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group hint3;
    @androidx.annotation.NonNull
    public final android.widget.Space hint3Bottom;
    @androidx.annotation.NonNull
    public final android.widget.Space hint3End;
    @androidx.annotation.NonNull
    public final HoleView hint3Hole;
    @androidx.annotation.NonNull
    public final android.widget.Space hint3Start;
    @androidx.annotation.NonNull
    public final android.widget.TextView hint3Text;
    @androidx.annotation.NonNull
    public final android.widget.Space hint3Top;
    /**
     * Hints 4 and 5 have only a Group, a HoleView and a TextView, with no Spaces.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group hint4;
    @androidx.annotation.NonNull
    public final HoleView hint4Hole;
    @androidx.annotation.NonNull
    public final android.widget.TextView hint4Text;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group hint5;
    @androidx.annotation.NonNull
    public final HoleView hint5Hole;
    @androidx.annotation.NonNull
    public final android.widget.TextView hint5Text;
    @androidx.annotation.NonNull
    public final android.view.View hintBackground;
    @androidx.annotation.NonNull
    public final android.widget.TextView lastOnline;
    @androidx.annotation.NonNull
    public final android.widget.TextView name;
    @androidx.annotation.NonNull
    public final SegmentedControlButton night;
    @androidx.annotation.NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;
    /**
     * Nothing in this class sets an adapter or a layout manager, and a RecyclerView shows no items
     * until both are given.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView timeIntervals;
    @androidx.annotation.NonNull
    public final android.view.View toolbarBackground;
    // variables
    @androidx.annotation.Nullable
    protected StatisticsViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the subclass will register, and it is
     * passed to ViewDataBinding unchanged. Eight parameters are Spaces and eight are TextViews, so
     * two of them swapped still compile but store the wrong view.
     */
    protected StatisticsBaseBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageButton arrowBack
        , ClockView clock
        , androidx.constraintlayout.widget.ConstraintLayout content
        , android.widget.TextView date
        , MaterialButton dateConfirm
        , LoopView datePicker
        , SegmentedControlButton day
        , SegmentedControl dayNightSwitcher
        , android.widget.ImageButton help
        , androidx.constraintlayout.widget.Group hint1
        , android.widget.Space hint1Bottom
        , HoleView hint1Hole
        , android.widget.TextView hint1Text
        , android.widget.Space hint1Top
        , androidx.constraintlayout.widget.Group hint2
        , android.widget.Space hint2Bottom
        , HoleView hint2Hole
        , android.widget.TextView hint2Text
        , android.widget.Space hint2Top
        , androidx.constraintlayout.widget.Group hint3
        , android.widget.Space hint3Bottom
        , android.widget.Space hint3End
        , HoleView hint3Hole
        , android.widget.Space hint3Start
        , android.widget.TextView hint3Text
        , android.widget.Space hint3Top
        , androidx.constraintlayout.widget.Group hint4
        , HoleView hint4Hole
        , android.widget.TextView hint4Text
        , androidx.constraintlayout.widget.Group hint5
        , HoleView hint5Hole
        , android.widget.TextView hint5Text
        , android.view.View hintBackground
        , android.widget.TextView lastOnline
        , android.widget.TextView name
        , SegmentedControlButton night
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh
        , androidx.recyclerview.widget.RecyclerView timeIntervals
        , android.view.View toolbarBackground
    ) {
        // No argument is checked. Every field is marked NonNull, so the caller must pass a real
        // view for each one.
        super(bindingComponent, root, localFieldCount);
        this.arrowBack = arrowBack;
        this.clock = clock;
        this.content = content;
        this.date = date;
        this.dateConfirm = dateConfirm;
        this.datePicker = datePicker;
        this.day = day;
        this.dayNightSwitcher = dayNightSwitcher;
        this.help = help;
        this.hint1 = hint1;
        this.hint1Bottom = hint1Bottom;
        this.hint1Hole = hint1Hole;
        this.hint1Text = hint1Text;
        this.hint1Top = hint1Top;
        this.hint2 = hint2;
        this.hint2Bottom = hint2Bottom;
        this.hint2Hole = hint2Hole;
        this.hint2Text = hint2Text;
        this.hint2Top = hint2Top;
        this.hint3 = hint3;
        this.hint3Bottom = hint3Bottom;
        this.hint3End = hint3End;
        this.hint3Hole = hint3Hole;
        this.hint3Start = hint3Start;
        this.hint3Text = hint3Text;
        this.hint3Top = hint3Top;
        this.hint4 = hint4;
        this.hint4Hole = hint4Hole;
        this.hint4Text = hint4Text;
        this.hint5 = hint5;
        this.hint5Hole = hint5Hole;
        this.hint5Text = hint5Text;
        this.hintBackground = hintBackground;
        this.lastOnline = lastOnline;
        this.name = name;
        this.night = night;
        this.refresh = refresh;
        this.timeIntervals = timeIntervals;
        this.toolbarBackground = toolbarBackground;
    }

}
