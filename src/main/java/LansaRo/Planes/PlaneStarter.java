/*
 * A plane that circles its planet and, once told to colonize, adds people to the section of the
 * planet below it. Control codes are queued by pushAction and drained by update. update changes
 * speed, altitude and pitch, moves the plane around its orbit, and handles a hookshot that carries
 * it to another planet. While hooked, the plane takes its position from the hookshot and ignores
 * queued codes. draw uses the orientation, pitch and colonizing flag set by update, putting the
 * colonize animation under the base one.
 */
package LansaRo.Planes;

import LansaRo.Entity;
import LansaRo.Game;
import LansaRo.Hookshot;
import LansaRo.Plane;
import LansaRo.Planet;
import LansaRo.Resource;

import com.welbenor.GraphIX.glEAnim;
import com.welbenor.GraphIX.glEEngine;
import com.welbenor.GraphIX.glEImage;
import com.welbenor.datastruct.Coordinate;
import com.welbenor.io.stdio;

import java.util.LinkedList;

/**
 * creates a plane used to start colonizing.
 */
public class PlaneStarter extends Plane {

    /**
     * Pending control codes. pushAction adds them at the head and update polls the head, so the
     * newest code runs first.
     */
    LinkedList<Integer> actions;
    long                lastframechangetime;
    /**
     * Time of the last colonize frame change, read only while colonizing.
     */
    long                activelastframechangetime;
    glEAnim             currentAnim;
    glEAnim             colonizeAnim;
    glEImage            colonizeImage;
    /**
     * Set only while a hookshot carries the plane; it controls getPosition and blocks actions.
     */
    Hookshot            dragmearound            = null;
    boolean             colonizing;
    boolean             engineMakesSounds     = true;
    /**
     * People added per second of colonizing.
     */
    double              colonizeRate     = 3000;
    double              pitch;
    /**
     * Pixel size of the base animation's current frame.
     */
    int                 width                 = 0,
                                height              = 0;
    long                lastupdatetime;

    String activeAnimName = "StarterActiveAnim";
    String baseName = "PlaneStarter";
    /**
     * creates the plane.
     */
    public PlaneStarter() {
        ambientSound = "Propeller";
        maxlife = 5;
        life = 5;
        currentVelocity = 10;
        acceleration = 70;
        minVelocity = 3;
        maxVelocity = 70;
        maxAltitude = .8;
        minAltitude = .4;
        ascendRate = 20;
        actions = new LinkedList<>();
        reference = Game.clock();
        orientation = 0;
        parent = null;
        // setAnim below replaces this right away; frame times are measured from this construction
        // time.
        currentAnim = null;
        lastframechangetime = reference.time();
        lastupdatetime = reference.time();
        // Both animations are looked up by name; draw needs both to be set.
        setAnim(Game.getAnim(baseImage()));
        setActiveAnim(Game.getAnim(activeAnimName()));


    }


    public void setColonizeAnim(glEAnim anim ){

        // The given animation is stored as is, with no copy and no change to its frame time,
        // unlike setActiveAnim.
        colonizeAnim = anim;
    }
    /**
     * update the plane. DOES NOT DRAW.
     */
    @Override
    public void update() {
        //seconds since the last update
        double elapsedSeconds = reference.delta(lastupdatetime) / 1000;
        // Set when a hookshot lands or launches during this update; read by the sound switch at
        // the end.
        int landed = 0;
        int launched = 0;
        if(parent == null){
            stdio.debugAndLog(this , "This is me screaming very loudly because the parent to this is null. NOOOOOOOOOO!!");
        }
        else{
            // Pitch resets on each update, so the tilt lasts only as long as ascend or descend
            // codes arrive.
            pitch = 0;
            while(actions.size() > 0) {
                Integer action = actions.pollFirst();
                if(dragmearound == null){
                    switch(action){
                        case Plane.ACTION_IDLING: // stop
                            pitch = 0;
                        break;
                        case Plane.ACTION_ACCELERATING: // accelerate
                            // Speed changes by acceleration times elapsed seconds, held between 3
                            // and 70; e.g. 10 + 0.2 × 70 = 24.
                            currentVelocity = Math.min(maxVelocity , currentVelocity + elapsedSeconds * acceleration);

                            break;
                        case Plane.ACTION_DECELERATING: // decelerate
                            currentVelocity = Math.max(minVelocity , currentVelocity - elapsedSeconds * acceleration);
                            break;
                        case Plane.HOOKSHOT: // hookshot
                            if(dragmearound == null){
                                Planet p = Game.hookshotDest(this);
                                // A hookshot starts only if Game finds a destination planet.
                                if(p != null){
                                    launched = 1;
                                    dragmearound = new Hookshot(this , p);
                                }
                            }
                            break;
                        case Plane.ACTION_ASCENDING: // ascend
                            // Altitude stays between 0.4 and 0.8 of the atmosphere size; e.g. 40
                            // to 80 for a size of 100.
                            altitude =  Math.min(parent.atmospheresize() * maxAltitude, altitude + elapsedSeconds * ascendRate);
                            pitch = Math.toRadians(15);
                            break;
                        case Plane.ACTION_DESCENDING: // descend
                            altitude =Math.max(parent.atmospheresize() * minAltitude, altitude - elapsedSeconds * ascendRate);
                            pitch = Math.toRadians(-15);
                            break;
                        case Plane.ACTIVE: // colonize
                            // Once set, colonizing stays true until a code is drained during a
                            // hookshot.
                            startColonizer();
                            break;
                    }
                }
                //if hookshotting...
                else
                    colonizing = false;
            }
        }


        if(dragmearound != null){
            engineMakesSounds = false;
            if(dragmearound.timeleft() <= 0){
                // The destination planet takes the plane. The new orientation points from the
                // parent's position to the plane's, computed while getPosition still returns the
                // hookshot's position.
                dragmearound.dest().give(this);
                Coordinate offset = getPosition().sub(parent.getPosition());
                orientation = Math.atan2(offset.getY(), offset.getX());
                dragmearound = null;
                landed = 1;
            }
        }else{
            engineMakesSounds = true;
            // Angular step is speed over altitude times seconds; e.g. 20 / 40 × 0.5 = 0.25 rad.
            // One 2π shift then keeps the angle within −π to π.
            orientation -= elapsedSeconds * currentVelocity / altitude;
            if(orientation < -Math.PI)
                orientation += 2 * Math.PI;
            else if(orientation > Math.PI)
                orientation -= 2*Math.PI;
            // Only the player's plane colonizes. orientation / 2π maps the angle to a fraction
            // between −0.5 and 0.5 to pick the section; e.g. 0.1 s adds 300 people.
            if (colonizing)
                if(Game.playerPlane() == this)
                    parent.addPeopleToSection(elapsedSeconds * colonizeRate, orientation / (2 * Math.PI));
        }

        // The ambient sound plays on landing and stops on launch, and only for the player's plane.
        if(Game.playerPlane() == this){
            if(landed == 1)
                Game.playSound(ambientSound);
            else if(launched == 1)
                Game.stopSound(ambientSound);
        }
        lastupdatetime = reference.time();
    }


    public boolean hookshotting(){
        return dragmearound != null;
    }

    public String baseImage() {
        return baseName;
    }

    public String[] animationNames() {
       return new String[]{"PlaneStarter_moving" , "PlaneStarter_colonizing"};
    }

    @Override
    public void draw(glEEngine graphics) {
        if (colonizing){
            // The colonize animation advances at most one frame per draw, every 250 ms unless
            // setColonizeAnim put in an animation with another frame time.
            if(reference.delta(activelastframechangetime) > colonizeAnim.getMsPerFrame()){
                colonizeAnim.next();
                activelastframechangetime = reference.time();
            }
            // The colonize frame goes down first, so the base frame is drawn over it at the same
            // camera-relative spot and angle, (orientation + pitch − π/2) / 2.
            graphics.drawImage(colonizeAnim.current() , getPosition().sub(Game.camera.getlocation()), ((float) orientation + (float)pitch - Math.PI / 2) / 2);
        }
        if(dragmearound != null){
            dragmearound.draw(graphics);
        }

        // The base animation advances at most one frame per draw, once 80 ms have passed.
        if (reference.delta(lastframechangetime) > currentAnim.getMsPerFrame()) {
            currentAnim.next();
            lastframechangetime = reference.time();
        }
        graphics.drawImage(currentAnim.current(), getPosition().sub(Game.camera.getlocation()), ((float) orientation + (float)pitch - Math.PI / 2) / 2);

    }

    @Override
    public void putInPlanet(Planet p) {
        // The plane leaves the old planet before joining the new one, and starts at the lowest
        // allowed altitude.
        if (parent != null)
            parent.remove(this);
        parent = p;
        altitude =parent.atmospheresize() * minAltitude;
    }

    @Override
    public void setAnim(glEAnim anim) {
        // Width and height are read from the current frame of the copy.
        currentAnim = anim.copy();
        height = currentAnim.current().getSize().intY();
        width = currentAnim.current().getSize().intX();
        // Base frames change every 80 ms.
        currentAnim.setMsPerFrame(80);
    }

    @Override
    public void setActiveAnim(glEAnim activeanim) {
        colonizeAnim = activeanim.copy();
        colonizeAnim.setMsPerFrame(250);
    }

    @Override
    public String activeAnimName() {
       return activeAnimName;
    }

    @Override
    public void pushAction(int action) {
        actions.push(action);
    }

    /**
     * starts the colonize action.
     */
    public void startColonizer(){
        // This flag only drives the drawing and the people added in update.
        colonizing = true;
    }

    /**
     * @return the height
     */
    @Override
    public int height() {
        return height;
    }

    /**
     * @return the width
     */
    @Override
    public int width() {
        return width;
    }

    @Override
    public Coordinate getPosition() {
        // While hooked, the plane is drawn and measured at the hookshot's position.
        if(dragmearound == null)
            return super.getPosition();
        else
            return dragmearound.myposition();
    }

    @Override
    public void collide(Entity e) {
        if(e instanceof Resource){
            // Resources are handed over only when this is the player's plane.
            if(this == Game.playerPlane)
                Game.givePlayer((Resource)e);
        }
    }
}
