/*
 * Builds a menu screen where the player picks a character, assigns up to three skills and starts a
 * big-world game with the duration given to the constructor. The create method lays out a HUD
 * table of character arrows, the Play/Clear/Back buttons and one button per unlocked spell. Those
 * buttons feed the three-slot selectedSpells list by click or by drag and drop, and each selection
 * refreshes the matching slot image. Two player fields are kept apart: selectedType is whatever is
 * on display, while trueSelectionType is the last unlocked type reached, and only that one goes to
 * startGame. A tooltip table follows the cursor in render while a spell button is hovered.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop.Payload;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop.Source;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop.Target;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirovia.ramparted.BZResizeableMenuScreen;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.PortraitAnimationType;
import com.prirovia.ramparted.elements.AnimatedPortrait;
import com.prirovia.ramparted.elements.BZImageBGButton;
import com.prirovia.ramparted.gamemodel.DurationType;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.TileType;

import java.util.ArrayList;
import java.util.List;

public class CharacterSelectScreenBigWorld extends BZResizeableMenuScreen {

  /**
   * Seconds the tooltip stays fully transparent after the pointer enters a spell button, before
   * its half-second fade-in starts.
   */
  private final float timeToStartHover = .9f;

  private final LibGDXGame libGDXGame;

  public CharacterSelectScreenBigWorld(final LibGDXGame libGDXGame, DurationType type) {
    super(libGDXGame);
    this.libGDXGame = libGDXGame;
    this.selectedType = PlayerType.BARBARIAN;
    this.trueSelectionType = this.selectedType;

    // Three null entries make three fixed slots, so set(0..2) in addedSpellAtIndex and clearSpells
    // never runs past the list, and a null means the slot is empty.
    selectedSpells.add(null);
    selectedSpells.add(null);
    selectedSpells.add(null);
    this.selectedDuration = type;
    // Order matters: create builds the spell slot buttons that the drag targets and clearSpells
    // use, and viewResized fills the edge points before the transition runs.
    createBackground();
    create();
    viewResized();
    transitionIntoThisScreen();
  }

  /**
   * Pressing the Android back key does nothing on this screen; leaving goes through the Back
   * button.
   */
  @Override
  protected void handleAndroidBackButton() {
  }

  /**
   * Lays a 4x4 grid of 1600-unit blue tiles on the world stage starting at -3200, so x and y each
   * run from -3200 (i = 0) to 3200 (i = 3 gives 1600 + 1600).
   */
  private void createBackground() {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        Image bgImage = new Image(libGDXGame.backgroundTile);
        bgImage.setSize(1600, 1600);
        float x = -bgImage.getWidth() * 2 + i * bgImage.getWidth();
        float y = -bgImage.getHeight() * 2 + j * bgImage.getHeight();
        bgImage.setPosition(x, y);
        bgImage.setColor(Color.BLUE);
        libGDXGame.stage.addActor(bgImage);
      }
    }

  }

  /**
   * Uses trueSelectionType rather than selectedType, so a locked character on display is never
   * what starts. The slot list is passed as is and may still hold nulls.
   */
  private void startGame() {
    libGDXGame.startBigWorldGame(trueSelectionType, selectedSpells, selectedDuration);
  }

  private AnimatedPortrait animatedPortrait;

  private void create() {
    Table table = new Table(libGDXGame.skin);
    table.setFillParent(true);
    libGDXGame.hudStage.addActor(table);

    Label titleLabel = new Label("Select Player:", libGDXGame.bigButtonFontStyle);
    table.add(titleLabel).colspan(2);
    table.row();
    table.add(" ").row();


    Table selectTable = new Table(libGDXGame.skin);
    selectTable.defaults().padLeft(10).padRight(10);
    table.add(selectTable);
    table.row();

    // One eighth-and-a-bit of the HUD width; arrows, slots and spell buttons share this size, and
    // the portrait cell is 1.43 times it so the nine-patch frame has a border.
    float buttonSize = libGDXGame.HUD_WIDTH / 8.4f;
    Image leftImg = new Image(libGDXGame.kennyAtlasTextures.get(TileType.LEFT_ARROW));
    BZImageBGButton leftButton =
        new BZImageBGButton(libGDXGame.runeButtonDark, leftImg, leftImg, .7f, selectTable, buttonSize, buttonSize);
    leftButton.getButton().addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {

        clickedLeft();
      }
    });

    Table portraitTable = new Table(libGDXGame.skin);
    portraitTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
    animatedPortrait = new AnimatedPortrait(libGDXGame.barbarianAnimationsRight);
    animatedPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
    portraitTable.add(animatedPortrait).size(buttonSize, buttonSize).padLeft(10).padRight(10);

    selectTable.add(portraitTable).size(1.43f * buttonSize, 1.43f * buttonSize);

    Image rightImg = new Image(libGDXGame.kennyAtlasTextures.get(TileType.RIGHT_ARROW));
    BZImageBGButton rightButton =
        new BZImageBGButton(libGDXGame.runeButtonDark, rightImg, rightImg, .7f, selectTable, buttonSize, buttonSize);
    rightButton.getButton().addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {

        clickedRight();
      }
    });

    table.row();
    selectedTypeLabel = new Label(selectedType.displayName, libGDXGame.smallButtonFontStyle);
    table.add(selectedTypeLabel);
    table.row();

    float buttonHeight = libGDXGame.HUD_HEIGHT / 8f;

    // Runs after the screen's exit transition ends, so the game only starts once the fade-out in
    // transitionFromThisScreen is done.
    Runnable startTransition = new Runnable() {

      @Override
      public void run() {
        startGame();
      }

    };

    Label startLabel = new Label("Play", libGDXGame.bigButtonFontStyle);
    Button startButton = new Button(startLabel, libGDXGame.stoneButton);
    startButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        transitionFromThisScreen(startTransition);
      }
    });
    table.add(startButton).height(buttonHeight);
    table.row();
    Label spellsLabel = new Label("Select Skills:", libGDXGame.bigButtonFontStyle);
    table.add(spellsLabel);
    table.row();

    Table selectedSpellsTable = new Table(libGDXGame.skin);

    // All three slot buttons start with the same NONE image; clearSpells later puts in fresh NONE
    // images per slot.
    Image none = new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE));
    spellOne = new BZImageBGButton(libGDXGame.runeButtonDark, none, none, .7f, selectedSpellsTable, buttonSize, buttonSize);
    spellTwo = new BZImageBGButton(libGDXGame.runeButtonDark, none, none, .7f, selectedSpellsTable, buttonSize, buttonSize);
    spellThree = new BZImageBGButton(libGDXGame.runeButtonDark, none, none, .7f, selectedSpellsTable, buttonSize, buttonSize);
    table.add(selectedSpellsTable);
    table.row();

    Label clearLabel = new Label("Clear", libGDXGame.bigButtonFontStyle);
    Button clearButton = new Button(clearLabel, libGDXGame.blueStoneButton);
    clearButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        clearSpells();
      }
    });
    table.add(clearButton).height(buttonHeight);
    table.row();


    Table spellsTable = new Table(libGDXGame.skin);
    final List<SpellType> unlockedSpells = getUnlockedSpells();
    int buttonsPerRow = 4;
    int count = 0;
    // For each unlocked spell, one button with its own drag source, hover tooltip and click-to-add
    // listener.
    for (final SpellType type : unlockedSpells) {
      final Image spellImage = new Image(libGDXGame.spellTextures.get(type));
      BZImageBGButton imageButton =
          new BZImageBGButton(libGDXGame.runeButtonDark, spellImage, spellImage, .7f, spellsTable, buttonSize, buttonSize);
      configureDragAndDropForButton(imageButton, type);
      imageButton.getButton().addListener(new HoverListener(type));

      imageButton.getButton().addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          clickedToAddSpell(type);
        }
      });
      count++;
      // Starts a new row after every fourth button, e.g. ten spells give rows of 4, 4 and 2.
      if (count % buttonsPerRow == 0) {
        spellsTable.row();
      }
    }

    table.add(spellsTable);
    table.row();

    Runnable exitTransition = new Runnable() {
      @Override
      public void run() {
        libGDXGame.enterSinglePlayerMenu();
      }
    };

    Label stopLabel = new Label("Back", libGDXGame.bigButtonFontStyle);
    Button stopButton = new Button(stopLabel, libGDXGame.stoneButton);
    stopButton.setColor(Color.RED);
    stopButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        transitionFromThisScreen(exitTransition);
      }
    });
    table.add(stopButton).height(buttonHeight);
    // The tooltip is only built here, not added to a stage; enableHover attaches it and closeHover
    // detaches it.
    createHoverTable();
  }

  private void createHoverTable() {
    hoverTable = new Table(libGDXGame.skin);
    hoverTable.setBackground(new NinePatchDrawable(libGDXGame.hudGreyStone01));
    hoverLabel = new Label(" ", libGDXGame.bigButtonFontStyle);
    hoverLabelDetail = new Label(" ", libGDXGame.tinyButtonFontStyle);
    hoverLabelDetail.setAlignment(Align.center);
    hoverLabelCost = new Label(" ", libGDXGame.tinyButtonFontStyle);
    hoverTable.add(hoverLabel);
    hoverTable.row();
    hoverTable.add(hoverLabelDetail);
    hoverTable.row();
    hoverTable.add(hoverLabelCost);
    hoverTable.setVisible(false);
    // Kept far off screen while hidden so a stray draw or hit test lands nowhere visible.
    hoverTable.setPosition(-1000, -1000);
    hoverTable.setSize(LibGDXGame.HUD_WIDTH / 2.1f, LibGDXGame.HUD_HEIGHT / 3f);
  }

  /**
   * Adds the spells of each purchased type in a fixed order (BARBARIAN, NOBLEMAN, WIZARD, GOBLIN),
   * which sets the button order. BARBARIAN spells count here only when hasPurchasedVandal is set,
   * even though playerTypeUnlocked always treats BARBARIAN as available.
   */
  private List<SpellType> getUnlockedSpells() {
    List<SpellType> unlockedSpells = new ArrayList<SpellType>();
    if (libGDXGame.userData.hasPurchasedVandal) {
      unlockedSpells.addAll(PlayerType.BARBARIAN.spells);
    }
    if (libGDXGame.userData.hasPurchasedNoble) {
      unlockedSpells.addAll(PlayerType.NOBLEMAN.spells);
    }
    if (libGDXGame.userData.hasPurchasedWizard) {
      unlockedSpells.addAll(PlayerType.WIZARD.spells);
    }
    if (libGDXGame.userData.hasPurchasedGoblin) {
      unlockedSpells.addAll(PlayerType.GOBLIN.spells);
    }
    return unlockedSpells;
  }

  /**
   * Each spell button gets its own DragAndDrop with the same three slot targets. A drop reads the
   * spell from the captured type, not from the payload object.
   */
  private void configureDragAndDropForButton(BZImageBGButton button, final SpellType type) {
    final Image dragImage = new Image(libGDXGame.spellTextures.get(type));
    DragAndDrop dragAndDrop = new DragAndDrop();
    // Offsets the dragged image from the pointer so the icon does not sit under the finger or
    // cursor.
    dragAndDrop.setDragActorPosition(20, -20);
    dragAndDrop.addSource(new Source(button.getButton()) {
      @Override
      public Payload dragStart(InputEvent event, float x, float y, int pointer) {
        Payload payload = new Payload();
        payload.setObject(type);
        payload.setDragActor(dragImage);
        Image validImage = new Image(dragImage.getDrawable());
        validImage.setColor(Color.GREEN);
        payload.setValidDragActor(validImage);
        Image invalidImage = new Image(dragImage.getDrawable());
        invalidImage.setColor(Color.RED);
        payload.setInvalidDragActor(invalidImage);
        return payload;
      }
    });
    dragAndDrop.addTarget(new Target(spellOne.getButton()) {
      @Override
      public boolean drag(Source source, Payload payload, float x, float y, int pointer) {
        getActor().setColor(Color.GREEN);
        return true;
      }

      @Override
      public void reset(Source source, Payload payload) {
        getActor().setColor(Color.WHITE);
      }

      @Override
      public void drop(Source source, Payload payload, float x, float y, int pointer) {
        // The drop itself goes through addedSpellAtIndex, so a spell already in another slot is
        // ignored rather than moved or doubled.
        addedSpellAtIndex(type, 0);
      }
    });

    dragAndDrop.addTarget(new Target(spellTwo.getButton()) {
      @Override
      public boolean drag(Source source, Payload payload, float x, float y, int pointer) {
        getActor().setColor(Color.GREEN);
        return true;
      }

      @Override
      public void reset(Source source, Payload payload) {
        getActor().setColor(Color.WHITE);
      }

      @Override
      public void drop(Source source, Payload payload, float x, float y, int pointer) {
        addedSpellAtIndex(type, 1);
      }
    });

    dragAndDrop.addTarget(new Target(spellThree.getButton()) {
      @Override
      public boolean drag(Source source, Payload payload, float x, float y, int pointer) {
        getActor().setColor(Color.GREEN);
        return true;
      }

      @Override
      public void reset(Source source, Payload payload) {
        getActor().setColor(Color.WHITE);
      }

      @Override
      public void drop(Source source, Payload payload, float x, float y, int pointer) {
        addedSpellAtIndex(type, 2);
      }
    });
  }

  /**
   * Fills the lowest empty slot. With slots [FIREBALL, null, null], index 1 is chosen. If all
   * three are filled, or the spell is already selected, nothing changes.
   */
  private void clickedToAddSpell(SpellType type) {
    if (!selectedSpells.contains(type)) {
      int index = getFirstAvailableSpellIndex();
      if (index != -1) {
        addedSpellAtIndex(type, index);
      }
    }
  }

  /**
   * Returns the index of the first null slot, or -1 when every slot holds a spell.
   */
  private int getFirstAvailableSpellIndex() {
    int count = 0;
    for (SpellType type : selectedSpells) {
      if (type == null) {
        return count;
      } else {
        count++;
      }
    }
    return -1;
  }

  /**
   * The contains check is what keeps any spell from taking two slots. An occupied slot is
   * overwritten, which lets a drop replace an existing choice.
   */
  private void addedSpellAtIndex(SpellType type, int index) {
    if (!selectedSpells.contains(type)) {
      selectedSpells.set(index, type);
      changeSpellImageAtIndex(type, index);
    }
  }

  /**
   * Builds a fresh Image for each change, since one actor cannot sit in two buttons. Indexes
   * outside 0 to 2 change no button.
   */
  private void changeSpellImageAtIndex(SpellType type, int index) {
    Image image = new Image(libGDXGame.spellTextures.get(type));
    switch (index) {
      case 0:
        spellOne.changeImage(image);
        break;
      case 1:
        spellTwo.changeImage(image);
        break;
      case 2:
        spellThree.changeImage(image);
        break;
    }
  }

  /**
   * Clears both the model and the three slot images; each slot gets its own NONE image for the
   * same single-parent reason.
   */
  public void clearSpells() {
    for (int i = 0; i < 3; i++) {
      selectedSpells.set(i, null);
    }
    spellOne.changeImage(new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE)));
    spellTwo.changeImage(new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE)));
    spellThree.changeImage(new Image(libGDXGame.kennyAtlasTextures.get(TileType.NONE)));
  }

  /**
   * Steps back through PlayerType.values(), wrapping from the first type to the last. A locked
   * type is still shown and tinted red, but trueSelectionType keeps the last unlocked choice.
   */
  private void clickedLeft() {
    int ordinal = selectedType.ordinal();
    ordinal--;
    // With four types, ordinal 0 becomes -1 and wraps to 3.
    if (ordinal < 0) {
      ordinal = PlayerType.values().length - 1;
    }
    PlayerType type = PlayerType.values()[ordinal];
    boolean avail = playerTypeUnlocked(type);
    setValuesForType(type, avail);
    selectedType = type;
    if (avail) {
      trueSelectionType = type;
    }
  }

  /**
   * Mirror of clickedLeft, wrapping from the last type to index 0.
   */
  private void clickedRight() {
    int ordinal = selectedType.ordinal();
    ordinal++;
    if (ordinal > PlayerType.values().length - 1) {
      ordinal = 0;
    }
    PlayerType type = PlayerType.values()[ordinal];
    boolean avail = playerTypeUnlocked(type);
    setValuesForType(type, avail);
    selectedType = type;
    if (avail) {
      trueSelectionType = type;
    }
  }

  /**
   * BARBARIAN is always available; the other listed types depend on their purchase flags, and any
   * type not listed counts as locked.
   */
  private boolean playerTypeUnlocked(PlayerType type) {
    boolean avail = false;
    switch (type) {
      case BARBARIAN:
        avail = true;
        break;
      case WIZARD:
        avail = libGDXGame.userData.hasPurchasedWizard;
        break;
      case NOBLEMAN:
        avail = libGDXGame.userData.hasPurchasedNoble;
        break;
      case GOBLIN:
        avail = libGDXGame.userData.hasPurchasedGoblin;
        break;
    }
    return avail;
  }

  /**
   * Swaps the portrait's animation set and label to the given type, and tints the portrait red
   * when that type is locked so it can be browsed but not chosen.
   */
  private void setValuesForType(PlayerType type, boolean unlocked) {
    switch (type) {
      case BARBARIAN:
        animatedPortrait.changeAnimations(libGDXGame.barbarianAnimationsRight);
        break;
      case WIZARD:
        animatedPortrait.changeAnimations(libGDXGame.wizardAnimationsRight);
        break;
      case NOBLEMAN:
        animatedPortrait.changeAnimations(libGDXGame.nobleAnimationsRight);
        break;
      case GOBLIN:
        animatedPortrait.changeAnimations(libGDXGame.goblinAnimationsRight);
        break;
    }
    selectedTypeLabel.setText(type.displayName);
    if (!unlocked) {
      animatedPortrait.setColor(Color.RED);
    } else {
      animatedPortrait.setColor(Color.WHITE);
    }
  }

  /**
   * The type currently shown, which may be locked; clickedLeft and clickedRight step from it.
   */
  private PlayerType selectedType;

  private Label selectedTypeLabel;
  /**
   * The last unlocked type reached while browsing, starting at BARBARIAN; this is what startGame
   * uses.
   */
  private PlayerType trueSelectionType;
  private final DurationType selectedDuration;
  /**
   * Always three entries, indexed by slot, with null marking an empty slot.
   */
  private final List<SpellType> selectedSpells = new ArrayList<SpellType>();
  private BZImageBGButton spellOne;
  private BZImageBGButton spellTwo;
  private BZImageBGButton spellThree;
  private Label hoverLabelCost;
  private Label hoverLabelDetail;
  private Label hoverLabel;
  private Table hoverTable;
  /**
   * Pool of up to 100 reusable vectors, so render does not allocate a Vector2 every frame.
   */
  protected final Pool<Vector2> v2Pool = Pools.get(Vector2.class, 100);

  @Override
  public void render(float delta) {
    // The tooltip only has a parent between enableHover and closeHover, so it is repositioned only
    // while a spell button is hovered.
    if (hoverTable.hasParent()) {
      Vector2 vector2 = v2Pool.obtain();
      // The window's right edge in HUD stage coordinates.
      float screenWidth = libGDXGame.hudStage.screenToStageCoordinates(vector2.set(Gdx.graphics.getWidth(), 0)).x;
      // screenToStageCoordinates changes the pooled vector in place, also flipping y from
      // screen-down to stage-up, so it is reset to the pointer after the edge calculation.
      vector2.set(Gdx.input.getX(), Gdx.input.getY());
      vector2 = libGDXGame.hudStage.screenToStageCoordinates(vector2);
      // Centres the tooltip horizontally on the pointer. With a stage edge at 400 and a 200-wide
      // tooltip, maxXPos is 200; a pointer at x 350 gives 250, which is clamped to 200.
      vector2.set(vector2.x - hoverTable.getWidth() / 2f, vector2.y);
      // Clamps x against that edge minus the tooltip width.
      float maxXPos = screenWidth - hoverTable.getWidth();
      if (vector2.x > maxXPos) {
        vector2.set(maxXPos, vector2.y);
      }
      hoverTable.setPosition(vector2.x, vector2.y);
      v2Pool.free(vector2);
    }
  }

  /**
   * Shows the tooltip for its spell while the pointer is over the button; exiting the button hides
   * it again.
   */
  class HoverListener extends ClickListener {

    public SpellType type;

    public HoverListener(SpellType type) {
      this.type = type;
    }

    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
      enableHover(type);
    }

    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
      closeHover();
    }
  }

  /**
   * Adding the tooltip to hudStage last draws it above the menu table. Setting its text before the
   * fade means the delayed fade-in shows the right spell.
   */
  private void enableHover(SpellType type) {
    libGDXGame.hudStage.addActor(hoverTable);
    hoverTable.setVisible(true);
    hoverLabel.setText(type.displayName);
    hoverLabelDetail.setText(type.description);
    hoverLabelCost.setText("Cost: " + type.cost);

    // The instant fadeOut hides the tooltip at once, so it only appears after resting on a button
    // for timeToStartHover plus a 0.5 second fade.
    SequenceAction sequence = new SequenceAction();
    sequence.addAction(Actions.fadeOut(0));
    sequence.addAction(Actions.delay(timeToStartHover));
    sequence.addAction(Actions.fadeIn(.5f));
    hoverTable.addAction(sequence);
  }

  /**
   * Removing the tooltip from its parent is what stops render from moving it, and the off-screen
   * position matches its initial hidden state.
   */
  private void closeHover() {
    hoverTable.remove();
    hoverTable.setVisible(false);
    hoverTable.setPosition(-1000, -1000);
  }

  /**
   * Refreshes the edge points before the superclass handles the resize, so it works from the
   * current list.
   */
  public void viewResized() {
    setEdgePoints();
    super.viewResized();
  }

  /**
   * Rebuilds the list from fixed points each time, so repeated resizes never pile up entries.
   */
  private void setEdgePoints() {
    edgePoints.clear();
    Vector2 leftPos = new Vector2(0, 0);
    Vector2 rightPos = new Vector2(400, 0);
    Vector2 topPos = new Vector2(0, 800 - 20);
    Vector2 bottomPos = new Vector2(0, 0);
    edgePoints.add(leftPos);
    edgePoints.add(rightPos);
    edgePoints.add(topPos);
    edgePoints.add(bottomPos);
  }
}
