/*
 * Displays a list of open positions in an expandable list. Each group row is a position, and its
 * children are a title row followed by the orders that the order cache holds for that position's
 * reference. Subclasses supply the positions through getOpenPositions, and initializeWidgets must
 * find the list and message widgets before it builds the adapter, because the adapter's
 * constructor uses them. Tapping a group row opens the position detail screen, and tapping an
 * order row opens a modify screen for a close or a new order; each does so by saving extras and
 * then changing activity. The header total shows the client company's getFltPl value, refreshed on
 * default values and on each client company update, while openPositionCacheUpdated swaps in a
 * fresh adapter.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.evdatia.rinex.common.util.I18nUtils;
import com.evdatia.rinex.fo.client.ts.android.activity.base.MultipleRatesAwareActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.ModifyClosePositionOrderActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.ModifyNewOrderActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.OpenPositionDetailActivity;
import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;
import com.evdatia.rinex.fo.client.ts.common.model.extra.OpenPositionOrLiquidationAware;
import com.evdatia.rinex.fo.client.ts.common.storage.ContractCache;
import com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Core implementation of Open Posi view.
 */
public abstract class AbstractOpenPositionListActivity extends MultipleRatesAwareActivity
{
    /**
     * Shared zero-capacity list returned by getOrderVosByOpenPositionVo for a null position, so
     * callers can take its size without a null check.
     */
    private final static List<OrderVo> EMPTY_ORDER_LIST = new ArrayList<OrderVo>(0);

    /**
     * Set in initializeWidgets and read by the adapter's constructor and expand listeners, so it
     * must be assigned before any adapter is created.
     */
    private ExpandableListView lvOpenPosition;
    private TextView tvNoRecordMessage;
    /**
     * Header cell for the total profit/loss, written by updateTotalProfitLoss(ClientCompanyVo).
     */
    private TextView tvRecordTitleProfitLossAmount;


    /**
     * Replaced, not updated in place, whenever openPositionCacheUpdated runs; the click listeners
     * read it at click time, so they always see the current adapter's data.
     */
    protected InternalItemAdapter openPositionListAdapter;

    /**
     * Flat row positions in the list, counting group and child rows alike, last reported by the
     * scroll listener; both stay -1 until the first onScroll callback.
     */
    protected transient int firstVisible = -1;
    protected transient int lastVisible = -1;

    /**
     * Resolves an order's contract code to a rate code when an order screen is opened.
     */
    @Inject
    private ContractCache contractCache;


    // ---------------------------------------------------------------------------------------------------------------
    // Methods

    public void onBackPressed()
    {
        // do nothing
    }


    // ---------------------------------------------------------------------------------------------------------------
    // Methods

    protected int getLayoutResourceId()
    {
        return R.layout.open_position_list;
    }

    protected int getListItemLayoutResourceId()
    {
        return R.layout.open_position_list_item;
    }

    /**
     * Subclasses can return their own adapter subclass here; the list passed in by
     * initializeWidgets comes from getOpenPositions.
     */
    protected InternalItemAdapter newInternalItemAdapter(Context context, List<OpenPositionVo> openPositionList)
    {
        return new InternalItemAdapter(this, getOpenPositions());
    }

    @Override
    protected void initializeWidgets()
    {
        // Runs the inherited widget setup first, so the base screen's views exist before this list
        // is wired.
        super.initializeWidgets();

        /* title */
        findTextViewById(R.id.tvRecordTitleProduct);
        // Title cells are looked up without being kept, since nothing here changes them later.
        findTextViewById(R.id.tvRecordTitleTradeType);
        findTextViewById(R.id.tvRecordTitleLots);
        findTextViewById(R.id.tvRecordTitleProfitLoss);
        findTextViewById(R.id.tvRecordTitleBracketStart);
        findTextViewById(R.id.tvRecordTitleBracketEnd);

        /* total */
        tvRecordTitleProfitLossAmount = findTextViewById(R.id.tvRecordTitleProfitLossAmount);

        // Found before the adapter is built at the end of this method, because the adapter
        // constructor toggles this message against the list view.
        tvNoRecordMessage = findTextViewById(R.id.tvNoRecordMessage);

        lvOpenPosition = (ExpandableListView) findViewById(R.id.lvOpenPosition);

        lvOpenPosition.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                firstVisible = firstVisibleItem;
                // Inclusive index of the last visible row: a first row of 3 with 5 rows visible
                // gives 3 + 5 - 1 = 7.
                lastVisible = firstVisibleItem + visibleItemCount - 1;
            }
        });

        openPositionListAdapter = newInternalItemAdapter(this, getOpenPositions());

        lvOpenPosition.setAdapter(openPositionListAdapter);

        // Subclasses can switch this off to leave group taps with the list's default behaviour.
        if (isOpenPositionOnGroupClickEnabled())
        {
            lvOpenPosition.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
            {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
                {
                    redirectToOpenPositionDetail(openPositionListAdapter.getData().get(groupPosition));
                    // Returning true marks the tap as handled, so the list does not expand or
                    // collapse the group itself; expansion is driven instead by the indicator and
                    // symbol listeners set in assignValuesToWidgetsForDisplay.
                    return true;
                }
            });
        }

        if (isOpenPositionOnChildClickEnabled())
        {
            lvOpenPosition.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
            {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
                {
                    // Child row 0 is the title row, so order rows are offset by one.
                    List<OrderVo> orderVos = getOrderVosByOpenPositionVo(openPositionListAdapter.getData().get(groupPosition));

                    // Skips the title row and any position beyond the current order list; for
                    // example a tap on child 2 of a position with two orders picks orders.get(1).
                    if (orderVos != null && childPosition > 0 && ((childPosition - 1) < orderVos.size()))
                    {
                        OrderVo orderVo = orderVos.get(childPosition - 1);
                        // Close orders ("C") go to the close-position modify screen, which also
                        // needs the closed position's reference; every other type goes to the
                        // new-order modify screen.
                        if ("C".equals(orderVo.getType()))
                        {
                            redirectToClosePositionOrder(ModifyClosePositionOrderActivity.class, orderVo);
                        }
                        else
                        {
                            redirectToOrder(ModifyNewOrderActivity.class, orderVo);
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    protected void applyDefaultValues()
    {
        super.applyDefaultValues();

        // clientCompanyCache is inherited; the total is filled from the cached entry for the
        // logged-in user code as soon as defaults are applied, before any update arrives.
        ClientCompanyVo clientCompanyVo = clientCompanyCache.get(getUserCode());
        updateTotalProfitLoss(clientCompanyVo);
    }

    @Override
    protected void clientCompanyUpdated(ClientCompanyVo clientCompanyVo)
    {
        // Keeps the header total in step with each client company update.
        updateTotalProfitLoss(clientCompanyVo);
    }

    protected void updateTotalProfitLoss(ClientCompanyVo clientCompanyVo)
    {
        // The total shown is the company-level figure, not a sum over the listed positions.
        final BigDecimal totalProfitLoss = clientCompanyVo.getFltPl();

        final int textColor;
        // Only a negative total is shown in red; zero and positive totals are green, so -12.5 is
        // red and 0 is green.
        if (totalProfitLoss.signum() == -1)
        {
            textColor = getResources().getColor(R.color.common_light_red);
        }
        else
        {
            textColor = getResources().getColor(R.color.common_green);
        }

        tvRecordTitleProfitLossAmount.setText(TradingStationHelper.toText(totalProfitLoss));
        tvRecordTitleProfitLossAmount.setTextColor(textColor);
    }


    /**
     * Hook consulted once in initializeWidgets; when false, no group click listener is installed.
     */
    protected boolean isOpenPositionOnGroupClickEnabled()
    {
        return true;
    }

    /**
     * Hook consulted once in initializeWidgets; when false, order rows open no modify screen.
     */
    protected boolean isOpenPositionOnChildClickEnabled()
    {
        return true;
    }

    /**
     * Hook consulted on every group row bind; when false, the indicator and symbol texts get no
     * expand/collapse listener.
     */
    protected boolean isOpenPositionOnClickEnabled()
    {
        return true;
    }

    /**
     * No-argument hook that subclasses may override; it has no link to the ClientCompanyVo
     * overload above.
     */
    protected void updateTotalProfitLoss()
    {
        // by default, nothing to do
    }

    private BigDecimal getTotalProfitLoss()
    {
        // Sums getCvtAmt over the positions currently held by the adapter, starting from zero, so
        // an empty list gives zero.
        List<OpenPositionVo> openPositionVos = openPositionListAdapter.getData();
        BigDecimal totalProfitLoss = BigDecimal.ZERO;
        for (OpenPositionVo openPositionVo : openPositionVos)
        {
            totalProfitLoss = totalProfitLoss.add(openPositionVo.getCvtAmt());
        }
        return totalProfitLoss;
    }

    private void redirectToOpenPositionDetail(OpenPositionVo openPositionVo)
    {
        // The extras are saved before changeActivity so they travel with the current intent's
        // extras to the detail screen.
        String openPositionRef = openPositionVo.getRef().toString();
        // Passed as a one-element array under the same key that the close-order path uses.
        saveExtraStringArray("openPositionRefs", new String[]{openPositionRef});
        saveExtraString("symbol", openPositionVo.getContractVo().getRateCode());
        changeActivity(OpenPositionDetailActivity.class, getIntent().getExtras());
    }

    private void redirectToClosePositionOrder(Class<?> clazz, OrderVo orderVo)
    {
        if (orderVo != null)
        {
            // For a close order the position it closes is sent as the openPositionRefs extra, then
            // the common order extras are added.
            String openPositionRef = orderVo.getClosePosRef().toString();
            saveExtraStringArray("openPositionRefs", new String[]{openPositionRef});
            redirectToOrder(clazz, orderVo);
        }
    }

    private void redirectToOrder(Class<?> clazz, OrderVo orderVo)
    {
        // Resolves the rate code through the contract cache; an unknown contract gives an empty
        // symbol rather than failing.
        saveExtraString("symbol", getRateCode(orderVo.getCont()));
        saveExtraString("newTradeBuySell", orderVo.getBs());
        saveExtraStringArray("orderRefs", new String[]{orderVo.getRef().toString()});
        changeActivity(clazz, getIntent().getExtras());
    }

    private String getRateCode(String contractCode)
    {
        ContractVo contractVo = contractCache.getContractVoByCont(contractCode);
        // An empty string stands for a contract missing from the cache.
        return contractVo != null ? contractVo.getRateCode() : "";
    }

    private List<OrderVo> getOrderVosByOpenPositionVo(OpenPositionVo openPositionVo)
    {
        // Orders are looked up in the inherited order cache by the position's reference on each
        // call, so children always reflect the cache's current state.
        return openPositionVo != null ? orderCache.getOrderVos(openPositionVo.getRef()) : EMPTY_ORDER_LIST;
    }

    @Override
    protected int getSelcetedNavigationItem()
    {
        return 3;
    }

    protected void openPositionCacheUpdated()
    {
        // A new adapter is built rather than refreshing the old one, so the group count, the child
        // counts and the no-record message are all recomputed from the fresh position list.
        openPositionListAdapter = new InternalItemAdapter(this, getOpenPositions());
        lvOpenPosition.setAdapter(openPositionListAdapter);
    }


    // ---------------------------------------------------------------------------------------------------------------
    // Abstract methods

    protected abstract List<OpenPositionVo> getOpenPositions();


    // ---------------------------------------------------------------------------------------------------------------
    // Inner classes

    /**
     * Shows open positions as groups and their orders as children, the first child being a title row.
     */
    public class InternalItemAdapter extends BaseExpandableListAdapter
    {
        /**
         * Single-bit flags, combined by addition in getInstructionType and
         * getIfDoneInstructionType; because each flag is a distinct bit, the sum equals a bitwise
         * OR, so open limit plus close stop gives 1 + 8 = 9.
         */
        private final static int OL = 0x1;
        private final static int OS = 0x2;
        private final static int CL = 0x4;
        private final static int CS = 0x8;

        /**
         * Child view types returned by getChildType; with a count of two, the list keeps separate
         * pools for title rows and order rows.
         */
        private final int CHILD_TYPE_HEADER = 0;
        private final int CHILD_TYPE_NON_HEADER = 1;

        protected final Context context;
        protected final LayoutInflater layoutInflater;
        /**
         * The position list given at construction; the adapter keeps it rather than copying it.
         */
        protected List<OpenPositionVo> openPositionList;

        public InternalItemAdapter(Context context, List<OpenPositionVo> openPositionList)
        {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
            this.openPositionList = openPositionList;
            // Shows or hides the no-record message against the list using the position count, so
            // each new adapter also refreshes that message.
            com.evdatia.rinex.fo.client.ts.android.util.TradingStationHelper.showNoRecordMessage(openPositionList.size(),
                    lvOpenPosition, tvNoRecordMessage);
        }

        protected List<OpenPositionVo> getData()
        {
            return openPositionList;
        }

        private int getColor(int id)
        {
            return getResources().getColor(id);
        }


        public int getGroupCount()
        {
            return openPositionList.size();
        }

        public int getChildrenCount(int groupPosition)
        {
            // A position with n orders gets n + 1 children, the extra one being the title row;
            // three orders give four children, and a position with no orders gets none, not even a
            // title.
            int orginialSize = getOrderVosByOpenPositionVo(openPositionList.get(groupPosition)).size();
            return orginialSize > 0 ? ++orginialSize : orginialSize;
        }

        public Object getGroup(int groupPosition)
        {
            return openPositionList.get(groupPosition);
        }

        public Object getChild(int groupPosition, int childPosition)
        {
            // Shifts past the title row, so only call it for child positions of 1 and above;
            // getChildView never calls it for the title row.
            return getOrderVosByOpenPositionVo(openPositionList.get(groupPosition)).get(childPosition - 1);
        }

        public long getGroupId(int groupPosition)
        {
            // Ids are plain positions; hasStableIds returning false tells the list not to rely on
            // them across data changes.
            return groupPosition;
        }

        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }

        public boolean hasStableIds()
        {
            return false;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }

        @Override
        public int getChildTypeCount()
        {
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition)
        {
            // Only the first child of each group is the title row.
            return childPosition == 0 ? CHILD_TYPE_HEADER : CHILD_TYPE_NON_HEADER;
        }

        protected OpenPositionOrLiquidationViewHolder createViewHolder()
        {
            return new OpenPositionOrLiquidationViewHolder();
        }

        protected OrderViewHolder createChildViewHolder()
        {
            return new OrderViewHolder();
        }

        /**
         * Looks up the group row widgets once, when a row view is first inflated, and caches them
         * in the holder.
         */
        protected void assignWidgetsToViewHolder(OpenPositionOrLiquidationViewHolder viewHolder, View convertView)
        {
            viewHolder.imgIndicator = (ImageView) convertView.findViewById(R.id.imgIndicator);
            viewHolder.tvRateMonitorSymbol = findTextViewById(convertView, R.id.tvRateMonitorSymbol);
            viewHolder.tvRateMonitorSymbolLatestUpdateTime = findTextViewById(convertView, R.id.tvRateMonitorSymbolLatestUpdateTime);
            viewHolder.tvTradeType = findTextViewById(convertView, R.id.tvTradeType, true);
            viewHolder.tvTradeRate = findTextViewById(convertView, R.id.tvTradeRate, true);
            viewHolder.tvLots = findTextViewById(convertView, R.id.tvLots, true);
            viewHolder.tvProfitLoss = findTextViewById(convertView, R.id.tvProfitLoss, true);
            viewHolder.tvCloseRate = findTextViewById(convertView, R.id.tvCloseRate);

            // These two cells are looked up but not kept in the holder.
            findTextViewById(convertView, R.id.tvClose, true);
            findTextViewById(convertView, R.id.tvDummy); // have no meaning
        }

        protected void assignValuesToWidgetsForDisplay(final OpenPositionOrLiquidationViewHolder viewHolder,
                                                       final OpenPositionVo item, final View convertView,
                                                       final int groupPosition)
        {
            final int buySellTextColor = com.evdatia.rinex.fo.client.ts.android.util.TradingStationHelper.getBuySellTextColor(context, item.getTradeType());
            final int profitLossTextColor = com.evdatia.rinex.fo.client.ts.android.util.TradingStationHelper.getProfitLossTextColor(context, item.getProfitLoss());

            // Toggles the group's expanded state, the only way a group expands, since onGroupClick
            // consumes plain group taps.
            final View.OnClickListener onExpandAreaClickListener = new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    if (lvOpenPosition.isGroupExpanded(groupPosition))
                    {
                        lvOpenPosition.collapseGroup(groupPosition);
                    }
                    else
                    {
                        lvOpenPosition.expandGroup(groupPosition);
                    }
                }
            };

            // Positions without orders hide the indicator and make the expand area unclickable,
            // since there is nothing to show.
            if (getChildrenCount(groupPosition) == 0)
            {
                viewHolder.imgIndicator.setVisibility(View.INVISIBLE);
                viewHolder.imgIndicator.setClickable(false);
                viewHolder.tvRateMonitorSymbol.setClickable(false);
                viewHolder.tvRateMonitorSymbolLatestUpdateTime.setClickable(false);
            }
            else
            {
                viewHolder.imgIndicator.setVisibility(View.VISIBLE);

                if (isOpenPositionOnClickEnabled())
                {
                    viewHolder.imgIndicator.setOnClickListener(onExpandAreaClickListener);
                    viewHolder.tvRateMonitorSymbol.setOnClickListener(onExpandAreaClickListener);
                    viewHolder.tvRateMonitorSymbolLatestUpdateTime.setOnClickListener(onExpandAreaClickListener);
                }
            }

            viewHolder.tvRateMonitorSymbol.setText(I18nUtils.getRateCodei18n(context, item.getRateMonitorSymbol()));
            viewHolder.tvRateMonitorSymbolLatestUpdateTime.setText(TradingStationHelper.formatDate(item.getTransactionDate()));
            viewHolder.tvTradeType.setText(com.evdatia.rinex.fo.client.ts.android.util.TradingStationHelper.getBuySellText(context, item.getTradeType()));
            viewHolder.tvTradeRate.setText(TradingStationHelper.toText(item.getTradeRate()));
            viewHolder.tvLots.setText(TradingStationHelper.toText(item.getLots()));

            // The close rate comes from the current market rate for the symbol and the trade
            // direction.
            final String closeRateString = TradingStationHelper.toTextSmallerThanZeroSafe(getCloseRate(item));

            // When the close rate text is the placeholder, the profit/loss shows the same
            // placeholder rather than a figure.
            if ("-----".equals(closeRateString))
            {
                viewHolder.tvProfitLoss.setText("-----");
            }
            else
            {
                viewHolder.tvProfitLoss.setText(TradingStationHelper.toText(item.getProfitLoss()));
            }
            // A leading space separates the close rate from the cell before it.
            viewHolder.tvCloseRate.setText(" " + closeRateString);

            // Trade type, trade rate and lots share the buy/sell colour, while the profit/loss
            // takes its own colour from its sign.
            viewHolder.tvTradeType.setTextColor(buySellTextColor);
            viewHolder.tvTradeRate.setTextColor(buySellTextColor);
            viewHolder.tvLots.setTextColor(buySellTextColor);
            viewHolder.tvProfitLoss.setTextColor(profitLossTextColor);
        }


        /**
         * Looks up the order row widgets once per inflated view and caches them in the holder.
         */
        protected void assignWidgetsToOrderViewHolder(OrderViewHolder viewHolder, View convertView)
        {
            viewHolder.tvSymbol = findTextViewById(convertView, R.id.tvSymbol, true);
            viewHolder.tvOrderLimitRate = findTextViewById(convertView, R.id.tvOrderLimitRate, true);
            viewHolder.tvTradeType = findTextViewById(convertView, R.id.tvTradeType, true);
            viewHolder.tvSeperator = findTextViewById(convertView, R.id.tvSeperator, true);
            viewHolder.tvOrderStopRate = findTextViewById(convertView, R.id.tvOrderStopRate, true);
            viewHolder.tvOrderLots = findTextViewById(convertView, R.id.tvOrderLots, true);
            viewHolder.tvOrderType = findTextViewById(convertView, R.id.tvOrderType, true);
            viewHolder.tvOrderExpiryMode = findTextViewById(convertView, R.id.tvOrderExpiryMode, true);

            findTextViewById(convertView, R.id.tvDummy); // have no meaning
        }

        protected void assignValuesToWidgetsForOrderDisplay(final OrderViewHolder viewHolder,
                                                            final OrderVo item, final View convertView)
        {
            viewHolder.tvOrderLots.setText(TradingStationHelper.toText(item.getLot()));

            // Labels new, if-done and close orders; any other type code sets no label.
            if ("N".equals(item.getType()))
            {
                viewHolder.tvOrderType.setText(getString(R.string.label_new));
            }
            else if ("I".equals(item.getType()))
            {
                viewHolder.tvOrderType.setText(getString(R.string.label_if_done_new));
            }
            else if ("C".equals(item.getType()))
            {
                viewHolder.tvOrderType.setText(getString(R.string.label_close));
            }

            // Both rate cells and the separator are hidden first, so a recycled row never shows
            // the previous order's rates; the apply methods reveal only the cells that have
            // values.
            viewHolder.tvOrderLimitRate.setVisibility(View.GONE);
            viewHolder.tvSeperator.setVisibility(View.GONE);
            viewHolder.tvOrderStopRate.setVisibility(View.GONE);

            final int instructionType = getInstructionType(item);
            final int ifDoneInstructionType = getIfDoneInstructionType(item);

            if ("N".equals(item.getType()))
            {
                applyOpenOrder(instructionType, viewHolder, item);
            }
            else if ("C".equals(item.getType()))
            {
                applyCloseOrder(instructionType, viewHolder, item);
            }
            else if ("I".equals(item.getType()))
            {
                // An if-done order whose if-done flags include open limit or open stop shows its
                // close rates; otherwise it shows its open rates. For example, if-done flags of OL
                // (1) give 1 & 1 == 1, so the close limit and close stop cells are used.
                if (((ifDoneInstructionType & OL) == OL) || ((ifDoneInstructionType & OS) == OS))
                {
                    applyCloseOrder(instructionType, viewHolder, item);
                }
                else
                {
                    applyOpenOrder(instructionType, viewHolder, item);
                }
            }

            // Expiry labels exist only for "D" and "G"; other modes set no text.
            if ("D".equals(item.getExpMode()))
            {
                viewHolder.tvOrderExpiryMode.setText(getString(R.string.label_day));
            }
            else if ("G".equals(item.getExpMode()))
            {
                viewHolder.tvOrderExpiryMode.setText(getString(R.string.label_gtf));
            }

            final int textColor;
            // Only "B" counts as buy; any other value is shown as sell in purple.
            if ("B".equals(item.getBs()))
            {
                textColor = getColor(R.color.common_light_orange);
                viewHolder.tvTradeType.setText(getString(R.string.label_buy));
            }
            else
            {
                textColor = getColor(R.color.common_purple);
                viewHolder.tvTradeType.setText(getString(R.string.label_sell));
            }
            viewHolder.tvSymbol.setTextColor(textColor);
            viewHolder.tvTradeType.setTextColor(textColor);
            viewHolder.tvOrderLimitRate.setTextColor(textColor);
            viewHolder.tvSeperator.setTextColor(textColor);
            viewHolder.tvOrderStopRate.setTextColor(textColor);
            viewHolder.tvOrderLots.setTextColor(textColor);
        }

        private void applyOpenOrder(int instructionType, OrderViewHolder viewHolder, OrderVo orderVo)
        {
            // Each rate cell is shown only when its flag is set; for example, an instruction type
            // of 3 (OL + OS) shows both rates with the separator between them.
            if ((instructionType & OL) == OL) // Open Limit
            {
                viewHolder.tvOrderLimitRate.setText(TradingStationHelper.toText(orderVo.getOpenLimitRate()));
                viewHolder.tvOrderLimitRate.setVisibility(View.VISIBLE);
            }

            if ((instructionType & OS) == OS) // Open Stop
            {
                viewHolder.tvOrderStopRate.setText(TradingStationHelper.toText(orderVo.getOpenStopRate()));
                viewHolder.tvOrderStopRate.setVisibility(View.VISIBLE);
            }

            if (((instructionType & OL) == OL) && ((instructionType & OS) == OS))
            {
                viewHolder.tvSeperator.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Same pattern as applyOpenOrder, using the close flags and the close rates; an
         * instruction type of 12 (CL + CS) shows both rates and the separator.
         */
        private void applyCloseOrder(int instructionType, OrderViewHolder viewHolder, OrderVo orderVo)
        {
            if ((instructionType & CL) == CL) // Close Limit
            {
                viewHolder.tvOrderLimitRate.setText(TradingStationHelper.toText(orderVo.getCloseLimitRate()));
                viewHolder.tvOrderLimitRate.setVisibility(View.VISIBLE);
            }
            if ((instructionType & CS) == CS) // Close Stop
            {
                viewHolder.tvOrderStopRate.setText(TradingStationHelper.toText(orderVo.getCloseStopRate()));
                viewHolder.tvOrderStopRate.setVisibility(View.VISIBLE);
            }
            if (((instructionType & CL) == CL) && ((instructionType & CS) == CS))
            {
                viewHolder.tvSeperator.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A rate counts only when it is present and strictly positive, so null, zero and negative
         * rates add no flag.
         */
        private int getInstructionType(OrderVo orderVo)
        {
            int id = 0;
            if (isNonZero(orderVo.getOpenLimitRate()))
            {
                id += OL; // Open Limit  (OL)
            }
            if (isNonZero(orderVo.getOpenStopRate()))
            {
                id += OS; // Open Stop (OS)
            }
            if (isNonZero(orderVo.getCloseLimitRate()))
            {
                id += CL; // Close Limit (CL)
            }
            if (isNonZero(orderVo.getCloseStopRate()))
            {
                id += CS; // Close Stop (CS)
            }
            return id;
        }

        /**
         * Builds the same flag set from the order's boolean rate flags rather than from the rate
         * values; assignValuesToWidgetsForOrderDisplay reads it only for if-done orders.
         */
        private int getIfDoneInstructionType(OrderVo orderVo)
        {
            int id = 0;
            if (orderVo.getOpenLimitRateApt())
            {
                id += OL; // Open Limit  (OL)
            }
            if (orderVo.getOpenStopRateApt())
            {
                id += OS; // Open Stop (OS)
            }
            if (orderVo.getCloseLimitRateApt())
            {
                id += CL; // Close Limit (CL)
            }
            if (orderVo.getCloseStopRateApt())
            {
                id += CS; // Close Stop (CS)
            }
            return id;
        }

        private boolean isNonZero(BigDecimal bdValue)
        {
            return (bdValue != null && bdValue.signum() > 0);
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            final OpenPositionVo openPositionVo = (OpenPositionVo) getGroup(groupPosition);

            final OpenPositionOrLiquidationViewHolder viewHolder;
            // Inflates and wires a row only when the list has no recycled view; otherwise the
            // holder stored in the tag is reused and only the values are rebound.
            if (convertView == null)
            {
                // sub-classes may supply their own item layout
                convertView = layoutInflater.inflate(getListItemLayoutResourceId(), null);
                // Created through overridable factory methods, so subclasses can supply their own
                // holder and widget lookups to match their layout.
                viewHolder = createViewHolder();
                assignWidgetsToViewHolder(viewHolder, convertView);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (OpenPositionOrLiquidationViewHolder) convertView.getTag();
            }
            assignValuesToWidgetsForDisplay(viewHolder, openPositionVo, convertView, groupPosition);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            if (getChildType(groupPosition, childPosition) == CHILD_TYPE_HEADER)
            {
                // The title row is inflated fresh on each call and its cells are not cached,
                // because it has no per-order values.
                convertView = layoutInflater.inflate(R.layout.open_position_list_sub_item_title, null);

                /* title */
                findTextViewById(convertView, R.id.tvOrderTitleTradeType);
                findTextViewById(convertView, R.id.tvOrderTitleLots);
                findTextViewById(convertView, R.id.tvOrderTitleType);
            }
            else
            {
                // Order rows reuse recycled views through the tag holder, like group rows; the
                // separate child types keep title views out of this path.
                final OrderVo orderVo = (OrderVo) getChild(groupPosition, childPosition);

                final OrderViewHolder viewHolder;
                if (convertView == null)
                {
                    convertView = layoutInflater.inflate(R.layout.open_position_list_sub_item, null);
                    viewHolder = createChildViewHolder();
                    assignWidgetsToOrderViewHolder(viewHolder, convertView);
                    convertView.setTag(viewHolder);
                }
                else
                {
                    viewHolder = (OrderViewHolder) convertView.getTag();
                }
                assignValuesToWidgetsForOrderDisplay(viewHolder, orderVo, convertView);
            }
            return convertView;
        }

        protected BigDecimal getCloseRate(OpenPositionOrLiquidationAware item)
        {
            // Uses the current rate held for the item's symbol together with its trade type, so
            // the displayed close rate follows live rate updates on each rebind.
            return TradingStationHelper.getCloseRateByOpenBuySell(getCurrentRateVo(item.getRateMonitorSymbol()), item.getTradeType());
        }

        /**
         * Caches the widgets of one group row so a rebind avoids repeated view lookups.
         */
        private class OpenPositionOrLiquidationViewHolder
        {
            ImageView imgIndicator;

            TextView tvRateMonitorSymbol;
            TextView tvTradeType;
            TextView tvTradeRate;
            TextView tvCloseRate;

            TextView tvRateMonitorSymbolLatestUpdateTime;
            TextView tvLots;
            TextView tvProfitLoss;
        }

        /**
         * Caches the widgets of one order row; the rate cells and the separator are shown or
         * hidden on each bind.
         */
        private class OrderViewHolder
        {
            TextView tvSymbol;
            TextView tvTradeType;
            TextView tvOrderLimitRate;
            TextView tvSeperator;
            TextView tvOrderStopRate;
            TextView tvOrderLots;
            TextView tvOrderType;
            TextView tvOrderExpiryMode;
        }
    }

}
