/*
 * Builds the character-selection menu on the HUD stage: a grid of four portraits with name
 * buttons, plus one detail table per character with its spells, history text, Start Game and Back
 * buttons. A name button either slides the grid out and the matching detail table in, or, for a
 * locked character, opens the hero purchase menu. selectedPlayerType is set when a detail table
 * opens and read by startGame. isAnimating blocks a second slide while one runs. Hovering a spell
 * button shows a delayed tooltip that render keeps beside the pointer until the pointer leaves.
 */
package com.prirovia.ramparted.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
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
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirovia.ramparted.BZResizeableMenuScreen;
import com.prirovia.ramparted.LibGDXGame;
import com.prirovia.ramparted.PortraitAnimationType;
import com.prirovia.ramparted.elements.AnimatedPortrait;
import com.prirovia.ramparted.elements.BZImageBGButton;
import com.prirovia.ramparted.gamemodel.PlayerType;
import com.prirovia.ramparted.gamemodel.SpellType;
import com.prirovia.ramparted.gamemodel.TileType;
import com.prirovia.ramparted.gamemodel.ai.DifficultyForAI;
import com.prirovia.ramparted.menus.BuyHeroesMenu;

public class CharacterSelectScreen extends BZResizeableMenuScreen {
    private final LibGDXGame libGDXGame;
    /**
     * Read by startGame: CHOOSING_CONQUER starts a conquer game and any other value starts a creep
     * game.
     */
    public final MenuScreenState selectedGame;
    public final DifficultyForAI difficulty;
    private final boolean aiTest;
    private Table selectionTable;
    private Table barbTable;
    private Table nobleTable;
    private Table wizardTable;
    private Table goblinTable;
    private Table hoverTable;
    private Label hoverLabel;
    private Label hoverLabelDetail;
    private Label hoverLabelCost;
    private AnimatedPortrait barbPortrait;
    private AnimatedPortrait noblePortrait;
    private AnimatedPortrait wizardPortrait;
    private AnimatedPortrait goblinPortrait;
    /**
     * Set only by the name buttons of unlocked characters, just before their detail table opens;
     * startGame passes it on unchanged.
     */
    private PlayerType selectedPlayerType;
    /**
     * Seconds the tooltip stays fully transparent after the pointer enters a spell button, before
     * its 0.5 second fade-in.
     */
    private final float timeToStartHover = 0.9f;
    /**
     * Pools.get returns the shared pool for Vector2, keeping at most 100 free vectors; render
     * obtains one per frame and frees it again.
     */
    private final Pool<Vector2> v2Pool = Pools.get(Vector2.class, 100);
    /**
     * True from the start of an open or close slide until the outgoing table's final run action,
     * so clicks during the 0.5 second slide are ignored.
     */
    private boolean isAnimating = false;
    /**
     * Created on the first click of a locked character and reused for later clicks.
     */
    private BuyHeroesMenu buyHeroesMenu;

    /**
     * The calls must keep this order: the detail tables need the skin and assets, the hover table
     * must exist before render reads it, and viewResized refills the edge points once everything
     * is built.
     */
    public CharacterSelectScreen(final LibGDXGame libGDXGame,
                                 final MenuScreenState selectedGame, final DifficultyForAI difficulty,
                                 final boolean aiTest) {
        super(libGDXGame);
        this.libGDXGame = libGDXGame;
        this.selectedGame = selectedGame;
        this.difficulty = difficulty;
        this.aiTest = aiTest;
        createBackground();
        createSelectionTable();
        createBarbTable();
        createNobleTable();
        createWizardTable();
        createGoblinTable();
        create();
        createHoverTable();
        viewResized();
        transitionIntoThisScreen();
    }

    /**
     * Lays a 4 by 4 grid of 1600 unit tiles on the world stage, not the HUD stage. The offsets run
     * from -3200 to 1600, so the tiles cover -3200 to 3200 on both axes around the origin, all
     * tinted blue.
     */
    private void createBackground() {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                final Image bgImage = new Image(libGDXGame.backgroundTile);
                bgImage.setSize(1600, 1600);
                bgImage.setPosition(-bgImage.getWidth() * 2 + i * bgImage.getWidth(), -bgImage.getHeight() * 2 + j * bgImage.getHeight());
                bgImage.setColor(Color.BLUE);
                libGDXGame.stage.addActor(bgImage);
            }
        }
    }

    /**
     * Builds the grid screen: title, a blank spacer row, then two rows of portrait cells, each
     * followed by a row of name buttons, then a Back button spanning both columns. The barbTable,
     * nobleTable, goblinTable and wizardTable locals shadow the fields of the same names; the
     * locals are only grid cells, while the fields hold the detail tables that openTable slides
     * in.
     */
    private void createSelectionTable() {
        selectionTable = new Table(libGDXGame.skin);
        selectionTable.setFillParent(true);
        libGDXGame.hudStage.addActor(selectionTable);
        selectionTable.defaults().pad(10.0f);
        final Label titleLabel = new Label("Select Player:", libGDXGame.bigButtonFontStyle);
        selectionTable.add(titleLabel).colspan(2);
        selectionTable.row();
        selectionTable.add(" ");
        selectionTable.row();

        // Portrait cells are a quarter of the HUD width, portraits inside them 80 percent of that,
        // and name buttons a third of the HUD width wide and half a cell high.
        final float size = LibGDXGame.HUD_WIDTH / 4;

        final Table barbTable = new Table();
        barbTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        barbPortrait = new AnimatedPortrait(libGDXGame.barbarianAnimationsRight);
        barbPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        barbTable.add(barbPortrait).size(size * 0.8f);
        // Clicking a grid portrait only switches which portrait plays its talk cycle; it never
        // opens a detail table.
        barbPortrait.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                activateBarbarianPortrait();
            }
        });

        final Table nobleTable = new Table();
        nobleTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        noblePortrait = new AnimatedPortrait(libGDXGame.nobleAnimationsLeft);
        noblePortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        nobleTable.add(noblePortrait).size(size * 0.8f);
        noblePortrait.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                activateNoblePortrait();
            }
        });
        // Locked characters keep their portrait but are tinted red; the lock itself is checked
        // again in the name button handler.
        if (!libGDXGame.userData.hasPurchasedNoble) {
            noblePortrait.setColor(Color.RED);
        }

        final Table goblinTable = new Table();
        goblinTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        goblinPortrait = new AnimatedPortrait(libGDXGame.goblinAnimationsLeft);
        goblinPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        goblinTable.add(goblinPortrait).size(size * 0.8f);
        goblinPortrait.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                activateGoblinPortrait();
            }
        });
        if (!libGDXGame.userData.hasPurchasedGoblin) {
            goblinPortrait.setColor(Color.RED);
        }
        final Table wizardTable = new Table();
        wizardTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        wizardPortrait = new AnimatedPortrait(libGDXGame.wizardAnimationsRight);
        wizardPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        wizardTable.add(wizardPortrait).size(size * 0.8f);
        wizardPortrait.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                activateWizardPortrait();
            }
        });
        if (!libGDXGame.userData.hasPurchasedWizard) {
            wizardPortrait.setColor(Color.RED);
        }

        // The barbarian button needs no purchase check: it always opens its detail table.
        final Label barbLabel = new Label("Vandal", libGDXGame.smallButtonFontStyle);
        final Button barbButton = new Button(barbLabel, libGDXGame.blueStoneButton);
        barbButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickedBarbarianButton();
            }
        });

        final Label nobleLabel = new Label("Noble", libGDXGame.smallButtonFontStyle);
        final Button nobleButton = new Button(nobleLabel, libGDXGame.blueStoneButton);
        nobleButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickedNobleButton();
            }
        });

        final Label goblinLabel = new Label("Goblin", libGDXGame.smallButtonFontStyle);
        final Button goblinButton = new Button(goblinLabel, libGDXGame.blueStoneButton);
        goblinButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickedGoblinButton();
            }
        });

        final Label wizardLabel = new Label("Wizard", libGDXGame.smallButtonFontStyle);
        final Button wizardButton = new Button(wizardLabel, libGDXGame.blueStoneButton);
        wizardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickedWizardButton();
            }
        });

        final float buttonSize = LibGDXGame.HUD_WIDTH / 3;
        selectionTable.add(barbTable).size(size);
        selectionTable.add(nobleTable).size(size);
        selectionTable.row();
        selectionTable.add(barbButton).width(buttonSize).height(size / 2);
        selectionTable.add(nobleButton).width(buttonSize).height(size / 2);
        selectionTable.row();
        selectionTable.add(wizardTable).size(size);
        selectionTable.add(goblinTable).size(size);
        selectionTable.row();
        selectionTable.add(wizardButton).width(buttonSize).height(size / 2);
        selectionTable.add(goblinButton).width(buttonSize).height(size / 2);
        selectionTable.row();

        final Label cancelGameLabel = new Label("Back", libGDXGame.smallButtonFontStyle);
        final Button cancelGameButton = new Button(cancelGameLabel, libGDXGame.stoneButton);
        cancelGameButton.setColor(Color.RED);
        cancelGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                transitionFromThisScreen();
            }
        });
        // The grid Back button fades to black and then returns to the single player menu through
        // clickedCancel.
        selectionTable.add(cancelGameButton).colspan(2).width(2.0f * size).height(size / 2);
    }

    private void clickedBarbarianButton() {
        selectedPlayerType = PlayerType.BARBARIAN;
        openTable(barbTable);
    }

    /**
     * Unlocked: records the type and slides in the detail table. Locked: shows the purchase menu
     * and leaves selectedPlayerType unchanged. The wizard and goblin handlers below follow the
     * same rule with their own purchase flags.
     */
    private void clickedNobleButton() {
        if (libGDXGame.userData.hasPurchasedNoble) {
            selectedPlayerType = PlayerType.NOBLEMAN;
            openTable(nobleTable);
        } else {
            buildBuyHeroesMenu();
        }
    }

    private void clickedWizardButton() {
        if (libGDXGame.userData.hasPurchasedWizard) {
            selectedPlayerType = PlayerType.WIZARD;
            openTable(wizardTable);
        } else {
            buildBuyHeroesMenu();
        }
    }

    private void clickedGoblinButton() {
        if (libGDXGame.userData.hasPurchasedGoblin) {
            selectedPlayerType = PlayerType.GOBLIN;
            openTable(goblinTable);
        } else {
            buildBuyHeroesMenu();
        }
    }

    /**
     * Each click on any locked character calls toggle on the same menu instance rather than
     * building a new one.
     */
    private void buildBuyHeroesMenu() {
        if (buyHeroesMenu == null) {
            buyHeroesMenu = new BuyHeroesMenu(libGDXGame);
        }
        buyHeroesMenu.toggle();
    }

    /**
     * Overridden with an empty body, so the Android back key has no effect on this screen; only
     * the on-screen Back buttons leave it.
     */
    @Override
    protected void handleAndroidBackButton() {
        // do nothing.
    }

    /**
     * Group.addActor first detaches an actor from its current parent, so this leaves one copy of
     * the selection table on the HUD stage, placed above the actors added before it.
     */
    private void create() {
        libGDXGame.hudStage.addActor(selectionTable);
    }

    /**
     * Fills a detail table for one character. The caller passes a portrait separate from the grid
     * one, because a scene2d actor can have only one parent. Rows from top: name, portrait cell,
     * spell buttons, history text, Start Game, Back. Cells default to bottom alignment with 10
     * units of padding.
     */
    private void createSpecificCharacterTable(final Table table, final PlayerType playerType, final AnimatedPortrait portrait) {
        table.setFillParent(true);
        table.defaults().bottom().pad(10.0f);
        final float size = LibGDXGame.HUD_WIDTH / 4;
        final float buttonWidth = LibGDXGame.HUD_WIDTH / 2;
        final float buttonSize = LibGDXGame.HUD_WIDTH / 5;
        final Table portraitTable = new Table();
        portraitTable.setBackground(new NinePatchDrawable(libGDXGame.hudStoneTransparent));
        portraitTable.add(portrait).size(size * 0.8f);

        final Table spellsTable = new Table(libGDXGame.skin);
        // One rune button per spell in playerType.spells, each a fifth of the HUD width square.
        // spellsTable goes to the BZImageBGButton constructor, and the HoverListener on the
        // returned button drives the tooltip for that spell.
        for (SpellType type : playerType.spells) {
            final Image image = new Image(libGDXGame.spellTextures.get(type));
            new BZImageBGButton(libGDXGame.runeButtonDark, image, image, 0.7f, spellsTable, buttonSize, buttonSize)
                    .getButton()
                    .addListener(new HoverListener(type));
        }

        final Table historyTable = new Table();
        historyTable.setBackground(new NinePatchDrawable(libGDXGame.hudGreyStone02));
        final Label historyLabel = new Label(PlayerType.historyText.get(playerType), libGDXGame.smallButtonFontStyle);
        historyLabel.setAlignment(Align.center);
        historyTable.add(historyLabel);

        final Runnable finishTransition = new Runnable() {
            @Override
            public void run() {
                startGame();
            }
        };
        final Label startGameLabel = new Label("Start Game", libGDXGame.smallButtonFontStyle);
        final Button startGameButton = new Button(startGameLabel, libGDXGame.stoneButton);
        // Start Game hands finishTransition to the inherited transitionFromThisScreen overload, so
        // startGame runs when that transition finishes.
        startGameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                transitionFromThisScreen(finishTransition);
            }
        });
        final Label cancelLabel = new Label("Back", libGDXGame.bigButtonFontStyle);
        final Button cancelButton = new Button(cancelLabel, libGDXGame.stoneButton);
        cancelButton.setColor(Color.RED);
        // Back slides this detail table out and the grid back in; it does not leave the screen.
        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                closedTable(table);
            }
        });
        final Label nameLabel = new Label(playerType.displayName, libGDXGame.bigButtonFontStyle);
        table.add(nameLabel);
        table.row();
        table.add(portraitTable).size(size);
        table.add(" ");
        table.row();
        table.row();
        table.add(spellsTable);
        table.row();
        table.add(historyTable);
        table.row();
        table.add(startGameButton).width(buttonWidth);
        table.row();
        table.add(cancelButton).width(buttonWidth);
    }

    /**
     * Each of these four builders makes its own portrait with the same animations and idle cycle
     * as the grid one, then fills the field table through createSpecificCharacterTable.
     */
    private void createBarbTable() {
        barbTable = new Table(libGDXGame.skin);
        final AnimatedPortrait portrait = new AnimatedPortrait(libGDXGame.barbarianAnimationsRight);
        portrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        createSpecificCharacterTable(barbTable, PlayerType.BARBARIAN, portrait);
    }

    private void createNobleTable() {
        nobleTable = new Table(libGDXGame.skin);
        final AnimatedPortrait portrait = new AnimatedPortrait(libGDXGame.nobleAnimationsLeft);
        portrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        createSpecificCharacterTable(nobleTable, PlayerType.NOBLEMAN, portrait);
    }

    private void createWizardTable() {
        wizardTable = new Table(libGDXGame.skin);
        final AnimatedPortrait portrait = new AnimatedPortrait(libGDXGame.wizardAnimationsRight);
        portrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        createSpecificCharacterTable(wizardTable, PlayerType.WIZARD, portrait);
    }

    private void createGoblinTable() {
        goblinTable = new Table(libGDXGame.skin);
        final AnimatedPortrait portrait = new AnimatedPortrait(libGDXGame.goblinAnimationsLeft);
        portrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        createSpecificCharacterTable(goblinTable, PlayerType.GOBLIN, portrait);
    }

    /**
     * Reverses openTable. The detail table slides 2 HUD widths right over 0.5 s, turns
     * transparent, jumps 4 widths left, and is removed, which clears isAnimating. The grid, left
     * at +2 widths by openTable, jumps 4 left to -2 and slides 2 right back to 0 in the same 0.5
     * s.
     */
    private void closedTable(final Table table) {
        if (!isAnimating) {
            isAnimating = true;
            final SequenceAction sequence = new SequenceAction();
            // Example with a HUD width of 800: the detail table moves from 0 to 1600, then to -800
            // before removal; the grid moves from 1600 to -1600 and back to 0.
            sequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0, 0.5f, Interpolation.sine));
            sequence.addAction(Actions.fadeOut(0));
            sequence.addAction(Actions.moveBy(-LibGDXGame.HUD_WIDTH * 4, 0));
            sequence.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    table.remove();
                    isAnimating = false;
                }
            }));
            table.addAction(sequence);
            libGDXGame.hudStage.addActor(selectionTable);
            final SequenceAction diffSequence = new SequenceAction();
            diffSequence.addAction(Actions.moveBy(-LibGDXGame.HUD_WIDTH * 4, 0));
            diffSequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0, 0.5f, Interpolation.sine));
            selectionTable.addAction(diffSequence);
        }

    }

    /**
     * Slides the grid 2 HUD widths right over 0.5 s and removes it, which clears isAnimating. At
     * the same time the detail table is added, placed 2 widths to the left, made opaque again
     * after a previous close faded it, and slid right to x = 0.
     */
    private void openTable(final Table table) {
        if (!isAnimating) {
            isAnimating = true;
            final SequenceAction sequence = new SequenceAction();
            sequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0, 0.5f, Interpolation.sine));
            sequence.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    selectionTable.remove();
                    isAnimating = false;
                }
            }));
            selectionTable.addAction(sequence);
            libGDXGame.hudStage.addActor(table);
            final SequenceAction diffSequence = new SequenceAction();
            // moveTo rather than moveBy, so the start position does not depend on where the last
            // close left the table.
            diffSequence.addAction(Actions.moveTo(-LibGDXGame.HUD_WIDTH * 2, 0));
            diffSequence.addAction(Actions.fadeIn(0));
            diffSequence.addAction(Actions.moveBy(LibGDXGame.HUD_WIDTH * 2, 0, 0.5f, Interpolation.sine));
            table.addAction(diffSequence);
        }
    }

    /**
     * Covers the HUD with a black image twice the window size. It starts transparent, fades in
     * over 0.5 s and holds for 0.3 s before switching to the single player menu, so the switch
     * happens behind a fully black screen.
     */
    private void transitionFromThisScreen() {
        final Table blackTable = new Table();
        final Image blackImage = new Image(libGDXGame.kennyAtlasTextures.get(TileType.BLACK_TILE));
        // Gdx.graphics.getWidth and getHeight return int, so these halves use integer division.
        blackTable.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        blackTable.add(blackImage).size(Gdx.graphics.getWidth() * 2, Gdx.graphics.getHeight() * 2);
        final Runnable finishTransition = new Runnable() {
            @Override
            public void run() {
                clickedCancel();
            }
        };
        final SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.fadeOut(0));
        sequence.addAction(Actions.fadeIn(0.5f));
        sequence.addAction(Actions.delay(0.3f));
        sequence.addAction(Actions.run(finishTransition));
        blackTable.addAction(sequence);
        libGDXGame.hudStage.addActor(blackTable);
    }

    /**
     * Both start paths receive the same difficulty, aiTest flag and selected player type; only the
     * game mode decides which one runs.
     */
    private void startGame() {
        if (selectedGame == MenuScreenState.CHOOSING_CONQUER) {
            libGDXGame.startConquerGame(difficulty, aiTest, selectedPlayerType);
        } else {
            libGDXGame.startCreepGame(difficulty, aiTest, selectedPlayerType);
        }
    }

    private void clickedCancel() {
        libGDXGame.enterSinglePlayerMenu();
    }

    /**
     * Each activate method puts one grid portrait into its talk cycle and the other three back to
     * idle, so at most one grid portrait talks at a time. Detail-table portraits are not touched.
     */
    private void activateBarbarianPortrait() {
        goblinPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        barbPortrait.setAnimationCycle(PortraitAnimationType.talkCycle);
        noblePortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        wizardPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
    }

    private void activateGoblinPortrait() {
        goblinPortrait.setAnimationCycle(PortraitAnimationType.talkCycle);
        barbPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        noblePortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        wizardPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
    }

    private void activateNoblePortrait() {
        goblinPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        barbPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        noblePortrait.setAnimationCycle(PortraitAnimationType.talkCycle);
        wizardPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
    }

    private void activateWizardPortrait() {
        goblinPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        barbPortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        noblePortrait.setAnimationCycle(PortraitAnimationType.idleCycle);
        wizardPortrait.setAnimationCycle(PortraitAnimationType.talkCycle);
    }

    /**
     * The tooltip is built once and stays off the stage, invisible at (-1000, -1000), until a
     * spell button is entered. Its size is fixed at 1/2.1 of the HUD width by a third of the HUD
     * height.
     */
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
        hoverTable.setPosition(-1000, -1000);
        hoverTable.setSize(LibGDXGame.HUD_WIDTH / 2.1f, LibGDXGame.HUD_HEIGHT / 3.0f);
    }

    /**
     * Re-adding the table puts it on top of the HUD stage and gives it a parent, which is the
     * signal render uses to start tracking the pointer. The text is set at once, but the table
     * stays transparent for timeToStartHover seconds and then fades in over 0.5 s, so it is fully
     * visible after 1.4 s.
     */
    private void enableHover(final SpellType type) {
        libGDXGame.hudStage.addActor(hoverTable);
        hoverTable.setVisible(true);
        hoverLabel.setText(type.displayName);
        hoverLabelDetail.setText(type.description);
        // Example: a spell whose cost is 3 shows "Cost: 3".
        hoverLabelCost.setText("Cost: " + String.valueOf(type.cost));
        final SequenceAction sequence = new SequenceAction();
        sequence.addAction(Actions.fadeOut(0));
        sequence.addAction(Actions.delay(timeToStartHover));
        sequence.addAction(Actions.fadeIn(0.5f));
        hoverTable.addAction(sequence);
    }

    /**
     * Removing the table from the stage stops render's tracking; the reset also hides the table
     * and moves it off screen again for the next hover.
     */
    private void closeHover() {
        hoverTable.remove();
        hoverTable.setVisible(false);
        hoverTable.setPosition(-1000, -1000);
    }

    /**
     * Runs only while the tooltip is on the stage. Each frame it converts the pointer from screen
     * to stage coordinates, which flips y to point upward, and centres the tooltip horizontally on
     * the pointer, with its bottom edge at pointer height.
     */
    @Override
    public void render(float delta) {
        if (hoverTable.hasParent()) {
            Vector2 vector = v2Pool.obtain();
            // The screen's right edge in stage coordinates.
            final float screenWidth = libGDXGame.hudStage.screenToStageCoordinates(vector.set(Gdx.graphics.getWidth(), 0)).x;
            // The same pooled vector is reused for the pointer once the screen edge value has been
            // copied into screenWidth.
            vector.set(Gdx.input.getX(), Gdx.input.getY());
            vector = libGDXGame.hudStage.screenToStageCoordinates(vector);
            // Example: a pointer at stage x 500 with a 400 wide table gives x = 300 before the
            // right-edge cap.
            vector.set(vector.x - hoverTable.getWidth() / 2, vector.y);
            // The x value is capped at that edge minus the table width, so the whole tooltip
            // stays on screen. For example, with the edge at 1280 and a 400 wide table, the cap is
            // 880.
            final float maxXPos = screenWidth - hoverTable.getWidth();
            if (vector.x > maxXPos) {
                vector.set(maxXPos, vector.y);
            }
            hoverTable.setPosition(vector.x, vector.y);
            // Returned to the pool every frame, so repeated frames take no new allocation.
            v2Pool.free(vector);
        }
    }

    /**
     * Connects one spell button to the shared tooltip: entering the button shows that spell's
     * text, and leaving removes the tooltip. Clicks have no handler of their own.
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
     * Clears edgePoints before adding, so each resize leaves exactly these four points rather than
     * adding to the old ones. The left and bottom points are both (0, 0).
     */
    private void setEdgePoints() {
        edgePoints.clear();
        final Vector2 leftPos = new Vector2(0, 0);
        final Vector2 rightPos = new Vector2(700.0f, 0);
        final Vector2 topPos = new Vector2(0, 500.0f);
        final Vector2 bottomPos = new Vector2(0, 0);
        edgePoints.add(leftPos);
        edgePoints.add(rightPos);
        edgePoints.add(topPos);
        edgePoints.add(bottomPos);
    }

    /**
     * edgePoints is refilled before the superclass resize handler runs; the constructor calls this
     * method once after all tables exist.
     */
    @Override
    public void viewResized() {
        setEdgePoints();
        super.viewResized();
    }
}
