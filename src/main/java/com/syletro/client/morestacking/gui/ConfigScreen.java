/*
 * Shows a three-tab editor for the stacking config: a max stack size field, an item ID blacklist
 * and a tag blacklist. The constructor keeps the server's values, and init copies them once into
 * working lists. The buttons, delete clicks and tag popup then edit those lists in place. onClose
 * sends whatever the working copy holds to the server as one SyncConfigPayload. Drawing and
 * clicking use the same hand-computed coordinates, so the render methods and the click handlers
 * must change together.
 */
package com.syletro.client.morestacking.gui;

import com.syletro.morestacking.network.SyncConfigPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ConfigScreen extends Screen {
    /**
     * Layout in screen pixels: the tab bar runs from y 18 to 38, and CONTENT_Y starts the content
     * 4 pixels below it.
     */
    private static final int TABS_Y = 18;
    private static final int TAB_HEIGHT = 20;
    private static final int CONTENT_Y = 42;
    private static final int CONTENT_PADDING = 8;
    private static final int INPUT_Y_OFFSET = 0;
    /**
     * The lists begin 26 pixels below the input row, which leaves room for the 18-high inputs and
     * 20-high buttons.
     */
    private static final int LIST_Y_OFFSET = 26;
    /**
     * ARGB colors: BG_COLOR is a translucent black fill, and BORDER_COLOR is opaque black.
     */
    private static final int BG_COLOR = 0x66000000;
    private static final int BORDER_COLOR = 0xFF000000;

    private final Screen parent;
    private int selectedTab = 0; // 0=generic, 1=blacklist_id, 2=black_tag
    /**
     * Pixels by which the active list is shifted up; it is reset to 0 whenever a tab is clicked.
     */
    private int scrollOffset = 0;
    /**
     * The largest allowed scrollOffset. It is recomputed each frame by whichever list tab is
     * drawn, and mouseScrolled clamps against it.
     */
    private int scrollMax = 0;

    // 输入控件
    private EditBox maxStackInput;
    private Button applyBtn;
    private EditBox blacklistInput;
    private Button addBlacklistBtn;
    private EditBox tagInput;
    private Button addTagBtn;

    // 当前编辑数据
    private List<String> currentBlacklist;
    private List<String> currentBlacklistTags;
    private int currentMaxStack;

    // 服务器当前配置
    private final int serverMaxStack;
    /**
     * Copies are taken in the constructor, so the working lists never share storage with the lists
     * the caller passed in.
     */
    private final List<String> serverBlacklist;
    private final List<String> serverBlacklistTags;

    // 标签确认弹窗
    private TagConfirmPopup tagPopup = null;

    public ConfigScreen(Screen parent, int maxStack, List<String> blacklist, List<String> blacklistTags) {
        super(Component.translatable("gui.more-stacking.title"));
        this.parent = parent;
        this.serverMaxStack = maxStack;
        this.serverBlacklist = new ArrayList<>(blacklist);
        this.serverBlacklistTags = new ArrayList<>(blacklistTags);
    }

    @Override
    protected void init() {
        super.init();
        if (currentBlacklist == null) {
            currentMaxStack = serverMaxStack;
            currentBlacklist = new ArrayList<>(serverBlacklist);
            currentBlacklistTags = new ArrayList<>(serverBlacklistTags);
        }

        // Every tab's controls share the origin (8, 50); only updateWidgetVisibility decides which
        // of them are shown.
        int cx = CONTENT_PADDING;
        int cy = CONTENT_Y + CONTENT_PADDING;

        // === 通用配置标签页控件 ===
        maxStackInput = new EditBox(font, cx + 100, cy, 80, 18,
            Component.translatable("gui.more-stacking.max_stack_size"));
        maxStackInput.setValue(String.valueOf(currentMaxStack));
        // Removes every non-digit as the text changes, so typing "1a2" leaves "12"; all-digit or
        // empty text is left alone.
        maxStackInput.setResponder(s -> {
            if (!s.matches("\\d*") && !s.isEmpty()) {
                maxStackInput.setValue(s.replaceAll("[^\\d]", ""));
            }
        });
        addRenderableWidget(maxStackInput);

        // Apply only commits the field to currentMaxStack; nothing reaches the server until the
        // screen closes.
        applyBtn = Button.builder(
            Component.translatable("gui.more-stacking.button.apply"),
            btn -> applyMaxStack())
            .bounds(cx + 190, cy, 60, 20)
            .build();
        addRenderableWidget(applyBtn);

        // === 物品黑名单标签页控件 ===
        blacklistInput = new EditBox(font, cx, cy + INPUT_Y_OFFSET, 180, 18,
            Component.translatable("gui.more-stacking.max_stack_size"));
        blacklistInput.setHint(Component.translatable("gui.more-stacking.input_hint.item_id"));
        addRenderableWidget(blacklistInput);

        // The blacklist and tag tabs place their input and add button at identical spots, so only
        // one of those pairs may be visible at a time.
        addBlacklistBtn = Button.builder(
            Component.translatable("gui.more-stacking.button.add"),
            btn -> addBlacklistItem())
            .bounds(cx + 186, cy + INPUT_Y_OFFSET, 50, 18)
            .build();
        addRenderableWidget(addBlacklistBtn);

        // === 标签黑名单标签页控件 ===
        tagInput = new EditBox(font, cx, cy + INPUT_Y_OFFSET, 180, 18,
            Component.translatable("gui.more-stacking.max_stack_size"));
        tagInput.setHint(Component.translatable("gui.more-stacking.input_hint.tag_id"));
        addRenderableWidget(tagInput);

        addTagBtn = Button.builder(
            Component.translatable("gui.more-stacking.button.add"),
            btn -> addTagItem())
            .bounds(cx + 186, cy + INPUT_Y_OFFSET, 50, 18)
            .build();
        addRenderableWidget(addTagBtn);

        // Needed on every init because the widgets are recreated, and the new ones start out
        // visible.
        updateWidgetVisibility();
    }

    /**
     * Turns on only the active tab's input and button and hides the other four widgets.
     */
    private void updateWidgetVisibility() {
        maxStackInput.visible = (selectedTab == 0);
        applyBtn.visible = (selectedTab == 0);

        blacklistInput.visible = (selectedTab == 1);
        addBlacklistBtn.visible = (selectedTab == 1);

        tagInput.visible = (selectedTab == 2);
        addTagBtn.visible = (selectedTab == 2);
    }

    /**
     * Fills the rectangle, then paints four one-pixel edges over it. For w=10 and h=4 at (0,0) the
     * edges are row y 0..1, row y 3..4, column x 0..1 and column x 9..10.
     */
    private void fillWithBorder(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int fillColor, int borderColor) {
        ctx.fill(x, y, x + w, y + h, fillColor);
        ctx.fill(x, y, x + w, y + 1, borderColor);
        ctx.fill(x, y + h - 1, x + w, y + h, borderColor);
        ctx.fill(x, y, x + 1, y + h, borderColor);
        ctx.fill(x + w - 1, y, x + w, y + h, borderColor);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        super.extractBackground(context, mouseX, mouseY, delta);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // 标题
        context.text(this.font, this.title, (this.width - font.width(this.title)) / 2, 2, 0xFFFFFFFF, false);

        // 标签栏背景
        int tabWidth = (this.width - 40) / 3;
        // The bar spans the width minus 20-pixel margins on each side, split three ways. With
        // width 320 each tab is 93 pixels wide, starting at x 20, 113 and 206.
        for (int i = 0; i < 3; i++) {
            int currentTabX = 20 + i * tabWidth;
            int fillColor = (selectedTab == i) ? 0x88000000 : BG_COLOR;
            fillWithBorder(context, currentTabX, TABS_Y, tabWidth, TAB_HEIGHT, fillColor, BORDER_COLOR);
            if (selectedTab == i) {
                // The active tab also gets a 2-pixel blue strip along its bottom edge.
                context.fill(currentTabX, TABS_Y + TAB_HEIGHT - 2, currentTabX + tabWidth, TABS_Y + TAB_HEIGHT, 0xFF55AAFF);
            }
            Component displayName = switch (i) {
                case 0 -> Component.translatable("gui.more-stacking.tab.generic").withStyle(ChatFormatting.BOLD);
                case 1 -> Component.translatable("gui.more-stacking.tab.blacklist_id").withStyle(ChatFormatting.BOLD);
                case 2 -> Component.translatable("gui.more-stacking.tab.black_tag").withStyle(ChatFormatting.BOLD);
                default -> Component.empty();
            };
            int textWidth = font.width(displayName);
            context.text(this.font, displayName, currentTabX + (tabWidth - textWidth) / 2, TABS_Y + 6, 0xFFFFFFFF, false);
        }

        // 根据选中的标签渲染内容
        if (selectedTab == 0) {
            // Tab content is drawn before super.extractRenderState, so the widgets land on top of
            // the labels and list rows.
            renderGenericTab(context, mouseX, mouseY, delta);
        } else if (selectedTab == 1) {
            renderBlacklistTab(context, mouseX, mouseY, delta);
        } else if (selectedTab == 2) {
            renderTagTab(context, mouseX, mouseY, delta);
        }

        // 按钮等小部件（包含在 tab 之内的按钮）
        super.extractRenderState(context, mouseX, mouseY, delta);

        // 弹窗
        if (tagPopup != null) {
            // Drawn last, so its dimming overlay covers the tabs, lists and widgets.
            tagPopup.extractRenderState(context, mouseX, mouseY, delta);
        }
    }

    /**
     * Draws only the label left of the max stack field; the field and the Apply button are widgets
     * drawn by super.
     */
    private void renderGenericTab(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int cx = CONTENT_PADDING;
        int cy = CONTENT_Y + CONTENT_PADDING;
        context.text(this.font, Component.translatable("gui.more-stacking.max_stack_size"),
            cx, cy + 4, 0xFFCCCCCC, false);
    }

    /**
     * Draws the item list inside a scissor box that runs from y 76 to 10 pixels above the bottom,
     * with one 22-pixel row per entry.
     */
    private void renderBlacklistTab(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int cx = CONTENT_PADDING;
        int cy = CONTENT_Y + CONTENT_PADDING;
        int listX = cx;
        int listY = cy + LIST_Y_OFFSET;
        int listW = this.width - cx * 2;
        int listH = this.height - listY - 10;
        int entryH = 22;

        context.enableScissor(listX, listY, listX + listW, listY + listH);

        // The 4 extra pixels give a 2-pixel margin above and below. For example, 10 items with
        // listH 150 give 224 - 150 = 74 pixels of scroll.
        int totalHeight = currentBlacklist.size() * entryH + 4;
        scrollMax = Math.max(0, totalHeight - listH);
        int renderY = listY + 2 - scrollOffset;

        for (int i = 0; i < currentBlacklist.size(); i++) {
            int entryTop = renderY + i * entryH;
            // Rows wholly outside the box are skipped; the scissor clips rows that are only partly
            // visible.
            if (entryTop + entryH < listY || entryTop > listY + listH) continue;

            String itemId = currentBlacklist.get(i);
            boolean hovered = mouseX >= listX && mouseX <= listX + listW && mouseY >= entryTop && mouseY <= entryTop + entryH;
            int fillColor = hovered ? 0x88000000 : BG_COLOR;
            fillWithBorder(context, listX, entryTop, listW, entryH, fillColor, BORDER_COLOR);

            // 无效的 ID 只显示原文
            Identifier parsedId = Identifier.tryParse(itemId);
            Optional<Item> itemOpt = parsedId == null ? Optional.empty()
                : BuiltInRegistries.ITEM.get(parsedId).map(Holder.Reference::value);
            // An icon is drawn only for a registered item other than air, which is found by the
            // same registry lookup.
            if (itemOpt.isPresent() && !itemOpt.get().equals(BuiltInRegistries.ITEM.get(Identifier.withDefaultNamespace("air")).map(Holder.Reference::value).orElse(null))) {
                context.item(new ItemStack(itemOpt.get()), listX + 2, entryTop + 2);
            }

            Item item = itemOpt.orElse(null);
            // Registered items show their display name on the first line, and unknown IDs repeat
            // the raw ID there; the grey second line always shows the raw ID.
            Component itemName = item != null ? item.getName(new ItemStack(item)) : Component.literal(itemId);
            context.text(this.font, itemName, listX + 24, entryTop + 3, 0xFFFFFFFF, false);
            context.text(this.font, itemId, listX + 24, entryTop + 12, 0xFF888888, false);

            // The delete button is a plain 24x16 filled rectangle 30 pixels from the list's right
            // edge, not a widget. handleDeleteClick repeats this geometry to detect clicks.
            int delX = listX + listW - 30;
            int delY = entryTop + 2;
            boolean delHover = mouseX >= delX && mouseX <= delX + 24 && mouseY >= delY && mouseY <= delY + 16;
            context.fill(delX, delY, delX + 24, delY + 16, delHover ? 0xFFAA3333 : 0xFF663333);
            context.text(this.font, Component.translatable("gui.more-stacking.button.delete"),
                delX + (24 - font.width(Component.translatable("gui.more-stacking.button.delete"))) / 2, delY + 4, 0xFFFFFFFF, false);
        }

        context.disableScissor();
    }

    /**
     * Same layout as the item list, but with 18-pixel rows, no icon, and each tag shown with a #
     * prefix.
     */
    private void renderTagTab(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int cx = CONTENT_PADDING;
        int cy = CONTENT_Y + CONTENT_PADDING;
        int listX = cx;
        int listY = cy + LIST_Y_OFFSET;
        int listW = this.width - cx * 2;
        int listH = this.height - listY - 10;
        int entryH = 18;

        context.enableScissor(listX, listY, listX + listW, listY + listH);

        int totalHeight = currentBlacklistTags.size() * entryH + 4;
        scrollMax = Math.max(0, totalHeight - listH);
        int renderY = listY + 2 - scrollOffset;

        for (int i = 0; i < currentBlacklistTags.size(); i++) {
            int entryTop = renderY + i * entryH;
            if (entryTop + entryH < listY || entryTop > listY + listH) continue;

            String tagId = currentBlacklistTags.get(i);
            boolean hovered = mouseX >= listX && mouseX <= listX + listW && mouseY >= entryTop && mouseY <= entryTop + entryH;
            int fillColor = hovered ? 0x88000000 : BG_COLOR;
            fillWithBorder(context, listX, entryTop, listW, entryH, fillColor, BORDER_COLOR);

            context.text(this.font, Component.literal("#" + tagId).withStyle(ChatFormatting.YELLOW), listX + 4, entryTop + 4, 0xFFFFFFAA, false);

            int delX = listX + listW - 30;
            // The 1-pixel inset here, and the 2-pixel inset on the item tab, are what
            // handleDeleteClick chooses between by row height.
            int delY = entryTop + 1;
            boolean delHover = mouseX >= delX && mouseX <= delX + 24 && mouseY >= delY && mouseY <= delY + 16;
            context.fill(delX, delY, delX + 24, delY + 16, delHover ? 0xFFAA3333 : 0xFF663333);
            context.text(this.font, Component.translatable("gui.more-stacking.button.delete"),
                delX + (24 - font.width(Component.translatable("gui.more-stacking.button.delete"))) / 2,
                delY + 4, 0xFFFFFFFF, false);
        }

        context.disableScissor();
    }

    /**
     * Clicks are tried in order: popup, then tab bar, then list delete boxes, then the widgets
     * through super.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();

        // 弹窗优先处理
        if (tagPopup != null) {
            // While the popup is open, every click is consumed, even one outside its buttons, so
            // nothing underneath reacts until Yes or No is clicked.
            tagPopup.mouseClicked(event, doubleClick);
            return true;
        }

        // 标签栏点击
        int tabWidth = (this.width - 40) / 3;
        int tabX = 20;
        // Uses the same geometry as the drawing code. The bounds are inclusive, so a click on an
        // edge shared by two tabs selects the left one, which the loop checks first.
        if (mouseY >= TABS_Y && mouseY <= TABS_Y + TAB_HEIGHT) {
            for (int i = 0; i < 3; i++) {
                if (mouseX >= tabX + i * tabWidth && mouseX <= tabX + (i + 1) * tabWidth) {
                    selectedTab = i;
                    // Scroll resets because each list has its own height, and scrollMax is only
                    // refreshed on the next frame.
                    scrollOffset = 0;
                    updateWidgetVisibility();
                    return true;
                }
            }
        }

        // 列表删除按钮
        if (selectedTab == 1) {
            // A delete click does not return early; super.mouseClicked still runs afterwards.
            handleDeleteClick(mouseX, mouseY, currentBlacklist, 22);
        } else if (selectedTab == 2) {
            handleDeleteClick(mouseX, mouseY, currentBlacklistTags, 18);
        }

        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Finds the first row whose delete box contains the point, using the same positions as the
     * render methods. The row height also selects the inset: 22 gives 2 and 18 gives 1, matching
     * renderBlacklistTab and renderTagTab.
     */
    private void handleDeleteClick(double mouseX, double mouseY, List<String> list, int entryH) {
        int listX = CONTENT_PADDING;
        int listY = CONTENT_Y + CONTENT_PADDING + LIST_Y_OFFSET;
        int listW = this.width - CONTENT_PADDING * 2;
        int renderY = listY + 2 - scrollOffset;

        for (int i = 0; i < list.size(); i++) {
            int entryTop = renderY + i * entryH;
            int delX = listX + listW - 30;
            int delY = entryTop + (entryH == 22 ? 2 : 1);
            if (mouseX >= delX && mouseX <= delX + 24 && mouseY >= delY && mouseY <= delY + 16) {
                // At most one entry is removed per click, and the entries after it move up one
                // row.
                list.remove(i);
                return;
            }
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (selectedTab == 1 || selectedTab == 2) {
            // Each wheel step moves 18 pixels, clamped to 0..scrollMax. For example, scrollY = 1
            // from offset 30 gives 12, and scrollY = -1 at offset 70 with scrollMax 74 gives 74.
            scrollOffset = (int) Math.clamp(scrollOffset - scrollY * 18, 0, scrollMax);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * Blank or already listed IDs are ignored. A registered item that carries tags not yet
     * blacklisted opens the popup instead of being added. Any other ID, registered or not, is
     * added at once and the field is cleared.
     */
    private void addBlacklistItem() {
        String input = blacklistInput.getValue().trim();
        if (input.isEmpty() || currentBlacklist.contains(input)) { return; }

        // 检查物品携带的标签，如果有新标签则弹出确认
        Identifier id = Identifier.tryParse(input);
        Optional<Holder.Reference<Item>> holderOpt = id != null
            ? BuiltInRegistries.ITEM.get(id) : Optional.empty();
        if (holderOpt.isPresent()) {
            Holder.Reference<Item> holder = holderOpt.get();
            List<String> itemTags = new ArrayList<>();
            // Only tags not yet in currentBlacklistTags are collected, so an item whose tags are
            // all blacklisted skips the popup.
            holder.tags().forEach(tagKey -> {
                String tagStr = tagKey.location().toString();
                if (!currentBlacklistTags.contains(tagStr)) {
                    itemTags.add(tagStr);
                }
            });
            if (!itemTags.isEmpty()) {
                tagPopup = new TagConfirmPopup(this, input, itemTags);
                // Returns without adding; the popup's Yes and No buttons add the item and clear
                // the field.
                return;
            }
        }

        currentBlacklist.add(input);
        blacklistInput.setValue("");
    }

    /**
     * Adds the typed tag ID as it stands; only blank and duplicate input is refused.
     */
    private void addTagItem() {
        String input = tagInput.getValue().trim();
        if (input.isEmpty() || currentBlacklistTags.contains(input)) { return; }
        currentBlacklistTags.add(input);
        tagInput.setValue("");
    }

    /**
     * Accepts only values from 1 to 99. Anything else, including numbers too large for an int,
     * keeps the old value. The field is then rewritten to currentMaxStack, so "150" shows the
     * previous value again and "08" becomes 8.
     */
    private void applyMaxStack() {
        String val = maxStackInput.getValue().trim();
        if (!val.isEmpty()) {
            try {
                int newMax = Integer.parseInt(val);
                if (newMax >= 1 && newMax <= 99) currentMaxStack = newMax;
            } catch (NumberFormatException ignored) {}
        }
        maxStackInput.setValue(String.valueOf(currentMaxStack));
    }

    /**
     * Closing sends the working copy every time, even when nothing was edited. The server applies
     * it only for game masters and then rebroadcasts it.
     */
    @Override
    public void onClose() {
        // 发送配置到服务器
        SyncConfigPayload payload = new SyncConfigPayload(currentMaxStack, currentBlacklist, currentBlacklistTags);
        ClientPlayNetworking.send(payload);
        // 关闭界面
        this.minecraft.gui.setScreen(parent);
    }

    // ===== 标签确认弹窗 =====

    static class TagConfirmPopup {
        /**
         * The popup is not a widget. It keeps the owning screen, writes straight into that
         * screen's private fields, and closes itself by setting screen.tagPopup to null.
         */
        private final ConfigScreen screen;
        private final String itemId;
        /**
         * The item's tags that were not yet in the tag blacklist when the popup opened.
         */
        private final List<String> foundTags;

        TagConfirmPopup(ConfigScreen screen, String itemId, List<String> foundTags) {
            this.screen = screen;
            this.itemId = itemId;
            this.foundTags = foundTags;
        }

        void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float partialTick) {
            // The height grows 14 pixels per tag above a 120 minimum: 4 tags give max(120, 116) =
            // 120, and 6 tags give 144. mouseClicked repeats this math, so both must stay in step.
            int pW = 340, pH = Math.max(120, 60 + foundTags.size() * 14);
            int px = (screen.width - pW) / 2;
            int py = (screen.height - pH) / 2;

            // 半透明遮罩
            context.fill(0, 0, screen.width, screen.height, 0x80000000);

            // 弹窗背景
            context.fill(px, py, px + pW, py + pH, 0xFF333333);
            context.fill(px, py, px + pW, py + 1, 0xFF55AAFF);

            // 标题
            context.text(screen.font, Component.translatable("gui.more-stacking.popup.title", itemId).withStyle(ChatFormatting.BOLD),
                px + 10, py + 10, 0xFFFFFFFF, false);
            context.text(screen.font, Component.translatable("gui.more-stacking.popup.prompt"),
                px + 10, py + 24, 0xFFCCCCCC, false);

            // 标签列表
            int y = py + 40;
            for (String tag : foundTags) {
                context.text(screen.font, Component.literal("#" + tag).withStyle(ChatFormatting.YELLOW), px + 20, y, 0xFFFFFFAA, false);
                y += 14;
            }

            // 是按钮
            int yesX = px + pW / 2 - 90;
            // Both buttons are 80 wide and sit 30 pixels above the popup's bottom, centred as a
            // pair: Yes starts 90 left of centre and No 10 right of it.
            int yesY = py + pH - 30;
            boolean yesHover = mouseX >= yesX && mouseX <= yesX + 80 && mouseY >= yesY && mouseY <= yesY + 20;
            context.fill(yesX, yesY, yesX + 80, yesY + 20, yesHover ? 0xFF55AA55 : 0xFF338833);
            context.text(screen.font, Component.translatable("gui.more-stacking.button.yes"), yesX + (80 - screen.font.width(Component.translatable("gui.more-stacking.button.yes"))) / 2, yesY + 6, 0xFFFFFFFF, false);

            // 否按钮
            int noX = px + pW / 2 + 10;
            int noY = py + pH - 30;
            boolean noHover = mouseX >= noX && mouseX <= noX + 80 && mouseY >= noY && mouseY <= noY + 20;
            context.fill(noX, noY, noX + 80, noY + 20, noHover ? 0xFFAA5555 : 0xFF883333);
            context.text(screen.font, Component.translatable("gui.more-stacking.button.no"), noX + (80 - screen.font.width(Component.translatable("gui.more-stacking.button.no"))) / 2, noY + 6, 0xFFFFFFFF, false);
        }

        /**
         * A click outside both buttons does nothing and leaves the popup open.
         */
        void mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            double mouseX = event.x();
            double mouseY = event.y();

            int pW = 340, pH = Math.max(120, 60 + foundTags.size() * 14);
            int px = (screen.width - pW) / 2;
            int py = (screen.height - pH) / 2;

            int yesX = px + pW / 2 - 90;
            int yesY = py + pH - 30;
            if (mouseX >= yesX && mouseX <= yesX + 80 && mouseY >= yesY && mouseY <= yesY + 20) {
                // 是：添加物品和标签
                screen.currentBlacklist.add(itemId);
                screen.blacklistInput.setValue("");
                for (String tag : foundTags) {
                    // Each found tag is added only if it is not already present, so Yes never
                    // creates duplicate tags.
                    if (!screen.currentBlacklistTags.contains(tag)) {
                        screen.currentBlacklistTags.add(tag);
                    }
                }
                screen.tagPopup = null;
                return;
            }

            // Both answers add the item and close the popup; only Yes also adds the tags.
            int noX = px + pW / 2 + 10;
            int noY = py + pH - 30;
            if (mouseX >= noX && mouseX <= noX + 80 && mouseY >= noY && mouseY <= noY + 20) {
                // 否：只添加物品
                screen.currentBlacklist.add(itemId);
                screen.blacklistInput.setValue("");
                screen.tagPopup = null;
            }
        }
    }
}
